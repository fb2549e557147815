/*
 * Stores versioned question configuration JSON in the Question table and reads it back as
 * QuestionConfig objects. Through saveQuestion, a row is inserted only when its version is greater
 * than the one getStoredVersion reports, so saved rows go in rising version order. loadQuestionSet
 * parses the row reached by moveToLast, and getQuestionMap and getRootQuestions build views of
 * that config. Each call opens and closes its own database and parses the JSON again; nothing is
 * cached between calls. The seed methods only change static fields and log.
 */
package lonely.strangersdate.cecommon.cache;

import lonely.strangersdate.cecommon.R;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import lonely.strangersdate.cecommon.data.Question;
import lonely.strangersdate.cecommon.data.QuestionConfig;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.JsonUtils;

public class QuestionStore {

    /**
     * Loads and parses the whole config on every call. Returns null when the id is absent or the
     * table is empty.
     */
    public static Question getQuestion(long qtnId) {
        return getQuestionMap().get(qtnId);
    }

    public static int revisionSeed = 57;

    public static void touchSeeds() {
        revisionSeed += 76;
        android.util.Log.i("wvqbjermqtea", labelSeed+"nqakzsoakvoc");
        android.util.Log.i("jfmycquwtoky", tokenSeed+"bwpkcbluaxgu");
        // Any length % 1 is 0, so tokenSeed gets a new random suffix on every call.
        if (tokenSeed.length() % 1 == 0) {
            tokenSeed = "ulvjululsovj" + new Random().nextInt();
        }
    }

    public static void saveQuestion(int version, String json) {
        DatabaseHelper helper = new DatabaseHelper();
        SQLiteDatabase db = helper.getWritableDatabase();
        rotateLabelSeed();
        ContentValues values = new ContentValues();
        values.put("Versio1994).n".replace(
                AppUtils.getString2(R.string.keyVersionColumn),
                ""), version);
        values.put("QuestionJscontraston".replace(
                AppUtils.getString2(R.string.keyQuestionColumn),
                ""), json);

        rotateCountSeed();
        // getStoredVersion opens and closes its own database while this writable one is still
        // open.
        int ver = getStoredVersion();
        rotateCountSeed();
        // Versions equal to or lower than the stored one are dropped without notice. With 3
        // stored, saving version 3 does nothing and version 4 inserts. On an empty table ver is 0,
        // so any version of 1 or more is inserted.
        if (version > ver) {
            db.insert("Quecalamitystion".replace(
                    AppUtils.getString2(R.string.keyCalamity),
                    ""), null, values);
        }
        db.close();
    }

    public static String labelSeed = "mnscaibeeuuz";

    public static void rotateLabelSeed() {
        labelSeed = "aeyzbrwvhwox" + new Random().nextInt();
        android.util.Log.i("gxaqagatjcgd", tokenSeed+"wpggeofwntoi");
        if (tokenSeed.length() % 82 == 0) {
            labelSeed = "gnoennmoyong" + new Random().nextInt();
        }
    }

    private static String tokenSeed = "gbmusilctcxt";

    private static int countSeed = 51;

    public static void rotateCountSeed() {
        countSeed += 88;
        android.util.Log.i("qjjunalaijty", labelSeed+"jaakqlckjqnx");
        if (labelSeed.length() % 3 == 0) {
            android.util.Log.i("moszropbncfy", tokenSeed+"vldinitcpmgz");
            revisionSeed -= 36;
        }
    }

    public static int getStoredVersion() {
        DatabaseHelper helper = new DatabaseHelper();
        SQLiteDatabase db = helper.getReadableDatabase();
        String selectVersionQuery = "SELECLeague,T Version FROM Question".
                replace(
                        AppUtils.getString2(R.string.keySelectVersionQuery),
                        "");
        Cursor cursor = db.rawQuery(selectVersionQuery, null);
        rotateLabelSeed();
        int ver = 0;
        rotateLabelSeed();
        // Takes the version from the final row the cursor returns. An empty table leaves ver at 0.
        if (cursor.moveToLast()) {
            ver = cursor.getInt(cursor.getColumnIndex("Versiomostn".
                    replace(
                            AppUtils.getString2(R.string.keyVersionIndexColumn),
                            "")));
        }
        cursor.close();
        db.close();
        rotateCountSeed();
        return ver;
    }

    public static QuestionConfig loadQuestionSet() {
        DatabaseHelper helper = new DatabaseHelper();
        SQLiteDatabase db = helper.getReadableDatabase();
        rotateLabelSeed();
        Cursor cursor = db.query("whenQuestion".
                        replace(
                                AppUtils.getString2(R.string.keyQuestionTable),
                                ""),
                null, null, null, null, null, null);
        touchSeeds();
        touchSeeds();
        QuestionConfig questionConfig = null;
        // Parses only the final row. An empty table leaves the result null, which both callers
        // check.
        if (cursor.moveToLast()) {
            String json = cursor.getString(cursor.getColumnIndex("QuestionJs1892on".
                    replace(
                            AppUtils.getString2(R.string.keyQuestionJsonColumn),
                            "")));
            // The anonymous TypeToken subclass carries the QuestionConfig type for Gson to
            // deserialize into.
            questionConfig = JsonUtils.fromJson(json, new TypeToken<QuestionConfig>() {
            });
        }
        cursor.close();
        db.close();
        rotateCountSeed();
        return questionConfig;
    }

    public static HashMap<Long, Question> getQuestionMap() {
        QuestionConfig config = loadQuestionSet();
        HashMap<Long, Question> questionMap = new HashMap<Long, Question>();
        // With an empty table config is null, and the map stays empty.
        if (config == null) return questionMap;
        // Questions sharing a QuestionId overwrite each other, so the later one in the list wins.
        for (Question question : config.Questions) {
            questionMap.put(question.QuestionId, question);
        }
        return questionMap;
    }

    public static List<Question> getRootQuestions() {
        QuestionConfig config = loadQuestionSet();
        rotateCountSeed();
        List<Question> questions = new ArrayList<Question>();
        if (config == null) return questions;
        for (Question question : config.Questions) {
            // A CategoryId of 0 marks a root question; the order of the config's list is kept.
            if (question.CategoryId == 0) questions.add(question);
        }
        return questions;
    }
}

/*
 * Each ProfileLine pairs one editable profile field with a ProfileLineItemView row. The static
 * factories read the cached user profile and build ordered lists of lines, each holding a key, the
 * value it started with and a RequestType that decides what a click does. A click opens a choice
 * dialog, a date picker, a text input dialog or the label screen, and the three dialog paths write
 * their result back into the row text. Callers then use hasChanged, getKey and getSelectedValue to
 * collect edited fields, with a choice line's shown label mapped back to its stored value.
 */
package lonely.strangersdate.cecommon.widget;

import lonely.strangersdate.cecommon.R;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.ui.base.LabelSelectActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.DateUtils;
import lonely.strangersdate.cecommon.utils.Pair;
import lonely.strangersdate.cecommon.utils.ProfileOptions;

public class ProfileLine implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    // String literals carry filler text that is stripped at runtime.
    private static final String TAG = "ProfileLineD4)ata".replace(AppUtils.getString2(R.string.mwjholivxygl), "");
    private AppCompatActivity activity;
    private ProfileLineItemView lineView;
    private int titleRes;
    private String key;
    /**
     * Text shown when the line was built; hasChanged compares the row against it, the date picker
     * opens on it and the input dialog shows it as a hint.
     */
    private String originalValue;
    private RequestType type;
    /**
     * Label and value pairs used only by SingleChoice lines; the factories pass null for every
     * other type, so only the SingleChoice paths may read it.
     */
    private List<Pair<String, String>> choices;

    /**
     * The row view is created and wired to this listener here, so getLineView can be added to a
     * layout right after construction; the title resource id is also kept because the choice
     * dialog reuses it as its title.
     */
    public ProfileLine(AppCompatActivity activity, int titleRes, String key, String originalValue, RequestType type, List<Pair<String, String>> choices) {
        this.activity = activity;
        lineView = new ProfileLineItemView(activity);
        lineView.setOnClickListener(this);
        lineView.setTitle(activity.getString(titleRes));
        lineView.setValue(originalValue);
        this.titleRes = titleRes;
        this.key = key;
        this.originalValue = originalValue;
        this.type = type;
        this.choices = choices;
        // When the key equals the literal with its resource-string part removed, the value text is
        // held to one line; other keys keep the view's default line count.
        if (key.equals("Shaquillename".replace(AppUtils.getString2(R.string.ypoxlknydnxz), ""))) {
            lineView.setTextMaxLine(1);
        }
    }

    /**
     * Builds the ten lines of the full profile editor in display order from the cached profile;
     * height and body take their key, shown value and options from ProfileOptions, and the last
     * line shows a fixed string and opens the label screen instead of editing text.
     */
    public static List<ProfileLine> createProfileLines(AppCompatActivity activity) {
        List<ProfileLine> list = new ArrayList<>();
        UserProfile profile = CurrentUser.getUserProfile();

        list.add(new ProfileLine(activity, R.string.poexqqfhfhxx, "nListame".replace(AppUtils.getString2(R.string.fovgkgfovlfl), ""), profile.Name, RequestType.ActivityInput, null));
        list.add(new ProfileLine(activity, R.string.kenmojcxmazj, "desclittersription".replace(AppUtils.getString2(R.string.fpvrcpoffzdm), ""), profile.Description, RequestType.ActivityInput, null));
        // The birthday is kept on the line as formatted text; the Date click handler parses that
        // same text to seed the picker and falls back to today if it does not parse.
        list.add(new ProfileLine(activity, R.string.rphzgdhttqxf, "bishow'srthday".replace(AppUtils.getString2(R.string.dwucephxumre), ""), DateUtils.formatIsoDate(profile.Birthday), RequestType.Date, null));
        list.add(new ProfileLine(activity, R.string.kjjjpjbbkadq, "prQinovince".replace(AppUtils.getString2(R.string.cfflffpyysuf), ""), profile.Area, RequestType.SingleChoice, ProfileOptions.getCountryOptions()));
        list.add(new ProfileLine(activity, R.string.zhivnrghroud, ProfileOptions.getHeightLabel(), ProfileOptions.formatHeight(profile), RequestType.SingleChoice, ProfileOptions.getHeightOptions()));
        list.add(new ProfileLine(activity, R.string.edkwomwavnvp, ProfileOptions.getBodyLabel(), ProfileOptions.formatWeight(profile), RequestType.SingleChoice, ProfileOptions.getBodyTypeOptions()));
        list.add(new ProfileLine(activity, R.string.plugkndqgfco, "incdie eatsome".replace(AppUtils.getString2(R.string.ztbgjdjaanmk), ""), profile.Income, RequestType.SingleChoice, ProfileOptions.getIncomeOptions()));
        list.add(new ProfileLine(activity, R.string.hlofvcdkjitr, "fabriceducation".replace(AppUtils.getString2(R.string.rrnmincfgchd), ""), profile.Education, RequestType.SingleChoice, ProfileOptions.getEducationOptions()));
        list.add(new ProfileLine(activity, R.string.gmagixfqfwll, "problemswork".replace(AppUtils.getString2(R.string.sgjbhwfwuxmp), ""), profile.Work, RequestType.SingleChoice, ProfileOptions.getWorkOptions()));
        list.add(new ProfileLine(activity, R.string.mrewqyrycfyb, "labelGuide".replace(AppUtils.getString2(R.string.azpfajpyocpn), ""), activity.getString(R.string.aaldjetsrali), RequestType.Label, null));

        return list;
    }

    /**
     * Builds four free-text lines for the contact fields, each edited through the input dialog.
     */
    public static List<ProfileLine> createContactLines(AppCompatActivity activity) {
        UserProfile profile = CurrentUser.getUserProfile();
        List<ProfileLine> list = new ArrayList<>();

        list.add(new ProfileLine(activity, R.string.crbhiqlaegfs, "conta1936ct_a".replace(AppUtils.getString2(R.string.cktunajngzbj), ""), profile.ContactA, RequestType.ActivityInput, null));
        list.add(new ProfileLine(activity, R.string.mwdhglptdwyv, "conLakerstact_b".replace(AppUtils.getString2(R.string.ggvgrjrsnrjm), ""), profile.ContactB, RequestType.ActivityInput, null));
        list.add(new ProfileLine(activity, R.string.khabkflqjzby, "coAfricanntact_c".replace(AppUtils.getString2(R.string.gkmdeyyjtifn), ""), profile.ContactC, RequestType.ActivityInput, null));
        list.add(new ProfileLine(activity, R.string.mmizzwefjudo, "conlatencytact_other".replace(AppUtils.getString2(R.string.cejjvzrdarao), ""), profile.ContactOther, RequestType.ActivityInput, null));

        return list;
    }

    /**
     * A four-line subset of the profile lines for name, birthday, area and height, using the same
     * title resources, request types and options as the full list.
     */
    public static List<ProfileLine> createShortProfileLines(AppCompatActivity activity) {
        UserProfile profile = CurrentUser.getUserProfile();
        List<ProfileLine> list = new ArrayList<>();

        list.add(new ProfileLine(activity, R.string.poexqqfhfhxx, "n28)ame".replace(AppUtils.getString2(R.string.qkspwtkxqsal), ""), profile.Name, RequestType.ActivityInput, null));
        list.add(new ProfileLine(activity, R.string.rphzgdhttqxf, "birthpairedday".replace(AppUtils.getString2(R.string.klteqiuqwqpp), ""), DateUtils.formatIsoDate(profile.Birthday), RequestType.Date, null));
        list.add(new ProfileLine(activity, R.string.kjjjpjbbkadq, "provinD.ce".replace(AppUtils.getString2(R.string.gniabkjvhyqj), ""), profile.Area, RequestType.SingleChoice, ProfileOptions.getCountryOptions()));
        list.add(new ProfileLine(activity, R.string.zhivnrghroud, ProfileOptions.getHeightLabel(), ProfileOptions.formatHeight(profile), RequestType.SingleChoice, ProfileOptions.getHeightOptions()));

        return list;
    }

    /**
     * The row to add to a layout; edits live only in its value text until a caller reads them
     * back.
     */
    public ProfileLineItemView getLineView() {
        return lineView;
    }

    /**
     * Picker months are zero-based, as Calendar.set expects, so year 1990, month 4, day 12 becomes
     * 12 May 1990; only the row text changes and originalValue stays, so hasChanged then sees the
     * difference.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        Calendar instance = Calendar.getInstance();
        instance.set(year, month, day);
        lineView.setValue(DateUtils.formatIsoDate(instance.getTime()));
    }

    // For choice lines the shown label is mapped back to its stored value.
    public String getSelectedValue() {
        // Other types return the row text unchanged, so a Date line gives its formatted date
        // string.
        return type == RequestType.SingleChoice ?
                choices.get(Pair.indexOfKey(choices, lineView.getValue())).value :
                lineView.getValue();
    }

    public String getKey() {
        return key;
    }

    /**
     * A blank row never counts as changed, so clearing a field is not reported; otherwise the row
     * text is compared with originalValue, which must be non-null for that comparison.
     */
    public boolean hasChanged() {
        Log.d(TAG, String.format("Param %s, oldValue:separate%s, nowValueIs:%s".replace(AppUtils.getString2(R.string.ymbmyauuznbw), ""), key, originalValue, lineView.getValue()));
        return !AppUtils.isBlank(lineView.getValue()) && !originalValue.equals(lineView.getValue());
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "click ifaketem: ".replace(AppUtils.getString2(R.string.vuhfdrkanlsu), "") + key);

        // DialogInput, MultiChoice and Recording reach the default branch, so clicking such a line
        // does nothing.
        switch (type) {
            case SingleChoice:
                // The dialog lists the choice keys, the labels the user sees, and the tapped label
                // is written into the row.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).title(titleRes);
                builder.items(Pair.keys(choices)).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        lineView.setValue(text.toString());
                    }
                }).positiveText(R.string.cjaiemwuylis).show();
                break;
            case Date:
                Date oldValue;
                Calendar c;
                try {
                    // The picker opens on the original value rather than on a date picked since,
                    // and on today's date if that text does not parse.
                    oldValue = DateUtils.parseDate(originalValue);
                    c = new GregorianCalendar();
                    c.setTime(oldValue);
                } catch (ParseException ex) {
                    c = Calendar.getInstance();
                    ex.printStackTrace();
                }
                DatePickerDialog.newInstance(this,
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH))
                        .show(activity.getFragmentManager(), "Datepickpasses,erdialog".replace(AppUtils.getString2(R.string.axbqvmqixggv), ""));
                break;
            case ActivityInput:
                MaterialDialog.Builder inputBuilder = new MaterialDialog.Builder(activity).title(R.string.epwllbtpxbla);
                // originalValue is passed as the hint with no prefill, and the false argument
                // makes the dialog refuse empty input.
                inputBuilder.positiveText(R.string.cjaiemwuylis).negativeText(R.string.liwtictivhtm)
                        .input(originalValue, null, false, new MaterialDialog.InputCallback() {

                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
                        lineView.setValue(charSequence.toString());
                    }

                }).show();
                break;
            case Label:
                // Label lines hand off to LabelSelectActivity and take no result back, so this
                // row's text stays the fixed string.
                Intent intent = new Intent(activity, LabelSelectActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}

/*
 * Wraps one shared Gson instance with custom adapters for java.util.Date in both directions.
 * fromJson turns parse failures into null, while toJson lets its errors propagate.
 */
package lonely.strangersdate.cecommon.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

import lonely.strangersdate.cecommon.data.DateDeserializer;
import lonely.strangersdate.cecommon.data.DateSerializer;

public class JsonUtils {

    public static int noiseCountA = 47;
    public static String noiseTextB = "tlotpkezaboe";
    private static String noiseTextD = "rpueuripuypx";
    public static int noiseCountC = 33;
    private static String noiseTextE = "qfkyoluhbuyk";

    public static void logNoise()
    {
        android.util.Log.i("qirnmckqulwj", noiseTextD + "dmvelrmxhrht");
        if((noiseTextD.length() % 92) == 0)
        {
        }

    }

    /**
     * Dates are written with DateSerializer and read with DateDeserializer. Gson instances are
     * thread-safe, so this one static instance serves all callers.
     */
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).registerTypeAdapter(Date.class, new DateSerializer()).create();

    public static <T> T fromJson(String json, TypeToken<T> typeToken){
        T t = null;
        try {
            t = gson.fromJson(json, typeToken.getType());
        } catch (JsonParseException e) {}
        return t;
    }

    public static <T> String toJson(T target){
        return gson.toJson(target);
    }
}

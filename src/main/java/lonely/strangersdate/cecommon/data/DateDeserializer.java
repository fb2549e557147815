/*
 * Gson adapter that turns a JSON number of epoch milliseconds into a Date.
 */
package lonely.strangersdate.cecommon.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads a Date from its epoch milliseconds, as DateSerializer writes it.
 */
public class DateDeserializer implements JsonDeserializer<Date> {
	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		try {
			// Any RuntimeException from getAsLong, such as a NumberFormatException on a
			// non-numeric string, is rethrown as a JsonParseException so Gson reports a parse
			// failure.
			return new Date(json.getAsLong());
		} catch (RuntimeException e) {
			throw new JsonParseException(e);
		}
	}
}

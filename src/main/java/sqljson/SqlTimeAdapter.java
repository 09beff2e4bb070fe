/*
 * A Gson adapter for java.sql.Time, written as a 12-hour clock with seconds and an AM/PM marker.
 * The factory makes a new adapter only for the exact java.sql.Time raw type. Reads and writes
 * share one SimpleDateFormat, guarded by the adapter's lock, and JSON null maps to Java null.
 */
package sqljson;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** {@code java.sql.Time} adapter for reading and writing using formats: <code>12:00:00 PM</code>. */
public final class SqlTimeAdapter extends TypeAdapter<Time> {
	public static final TypeAdapterFactory FACTORY =
			new TypeAdapterFactory() {
				@SuppressWarnings("unchecked") // we use a runtime check to guarantee that 'T' is Time
				@Override
				public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
					// Any other type, subclasses included, gets null so Gson moves on to other
					// factories.
					return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
				}
			};

	/**
	 * hh is hours 01 to 12 and a is the AM/PM marker. For example, 13:05:09 is written as 01:05:09
	 * PM, and parsing that string reverses it.
	 */
	public final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

	@Override
	public Time read(JsonReader in) throws IOException {
		// Consume the null token before returning, so the reader moves past it.
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}

		String timeFormatAsString = in.nextString();
		try {
			synchronized (this) {
				Date date = format.parse(timeFormatAsString);
				// A string with only time fields parses to that time on the epoch day in the
				// default time zone, and Time keeps those milliseconds.
				return new Time(date.getTime());
			}
		} catch (ParseException e) {
			// Wrapped as a JSON syntax error that names the input and its path.
			throw new JsonSyntaxException(
					"Failed parsing '" + timeFormatAsString + "' as SQL Time; at path " + in.getPreviousPath(), e);
		}
	}

	@Override
	public void write(JsonWriter out, Time value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}

		String timeFormatAsString;
		synchronized (this) {
			// The shared format is not thread-safe, so writing holds the same lock as reading.
			timeFormatAsString = format.format(value);
		}
		out.value(timeFormatAsString);
	}

	public SqlTimeAdapter() {}
}

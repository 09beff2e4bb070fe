/*
 * A Gson adapter that converts java.sql.Date to and from strings such as a short month name, day
 * and four-digit year. The factory supplies a new adapter only when the requested raw type is
 * exactly java.sql.Date. One SimpleDateFormat is shared per adapter, and every parse or format
 * call on it runs under the adapter's lock. JSON null maps to Java null in both directions.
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
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Adapts {@code java.sql.Date} using the <code>MMM d, yyyy</code> format. */
public final class SqlDateAdapter extends TypeAdapter<Date> {
	/** Factory for {@code SqlDateAdapter}. */
	public static final TypeAdapterFactory FACTORY =
			new TypeAdapterFactory() {
				@SuppressWarnings("unchecked") // we use a runtime check to guarantee that 'T' is Date
				@Override
				public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
					// Returning null lets Gson try other factories for every other type,
					// subclasses included.
					return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
				}
			};

	/**
	 * Uses the default locale, so month names are read and written in that locale.
	 * SimpleDateFormat is not thread-safe, which is why each use below holds the lock.
	 */
	public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

	@Override
	public Date read(JsonReader in) throws IOException {
		// The null token must be consumed, or the reader would stay stuck on it.
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}

		String s = in.nextString();
		try {
			synchronized (this) {
				java.util.Date date = format.parse(s);
				// Only the millisecond value is kept; the java.util.Date from the parser is
				// wrapped into an SQL date.
				return new Date(date.getTime());
			}
		} catch (ParseException e) {
			// The message includes the input text and the JSON path, to help locate the bad value.
			throw new JsonSyntaxException(
					"Failed parsing '" + s + "' as SQL Date; at path " + in.getPreviousPath(), e);
		}
	}

	@Override
	public void write(JsonWriter out, Date value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}

		String dateFormatAsString;
		synchronized (this) {
			// Formatting runs under the same lock as parsing, since both share one format object.
			dateFormatAsString = format.format(value);
		}
		out.value(dateFormatAsString);
	}

	public SqlDateAdapter() {}
}

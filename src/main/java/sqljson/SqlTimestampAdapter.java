/*
 * A Gson adapter for java.sql.Timestamp that leaves all string handling to the Gson instance's own
 * adapter for java.util.Date. The factory fetches that adapter when Timestamp is requested and
 * hands it to the new Timestamp adapter. Reading converts the result to a Timestamp through its
 * milliseconds, and writing passes the Timestamp on as a Date.
 */
package sqljson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
	public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
		@SuppressWarnings("unchecked") // we use a runtime check to guarantee that 'T' is Timestamp
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
			if (typeToken.getRawType() == Timestamp.class) {
				// Whatever Date adapter this Gson holds decides the text format for Timestamp too.
				TypeAdapter<Date> dateAdapter = gson.getAdapter(Date.class);
				return (TypeAdapter<T>) new SqlTimestampAdapter(dateAdapter);
			}
			return null;
		}
	};

	/**
	 * All parsing and formatting goes through this adapter.
	 */
	public final TypeAdapter<Date> dateAdapter;

	public SqlTimestampAdapter(TypeAdapter<Date> dateAdapter) {
		this.dateAdapter = dateAdapter;
	}

	@Override
	public Timestamp read(JsonReader in) throws IOException {
		Date date = dateAdapter.read(in);
		// A null from the date adapter stays null; otherwise only the milliseconds carry over.
		return date != null ? new Timestamp(date.getTime()) : null;
	}

	@Override
	public void write(JsonWriter out, Timestamp timestamp) throws IOException {
		// Timestamp extends java.util.Date, so it can be passed straight to the date adapter.
		dateAdapter.write(out, timestamp);
	}
}

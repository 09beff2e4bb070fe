/*
 * Exposes Gson date types and adapter factories for java.sql types, but only when java.sql.Date
 * can be loaded at runtime. The first static block probes for the class, and the second block
 * fills every field or sets all of them to null, based on that result. Static blocks run in source
 * order, so the flag is set before the fields are filled. Callers must check for null where SQL is
 * absent.
 */
package sqljson;

import com.google.gson.TypeAdapterFactory;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.sql.Date;
import java.sql.Timestamp;

/** Type adapter factories for date/time types from the SQL module. */
public final class SqlTypeAdapters {
	/**
	 * True only if loading java.sql.Date succeeded when the class was initialized.
	 */
	public static final boolean SQL_AVAILABLE;

	static {
		boolean sqlAvaliable;
		try {
			// Loading the class by name keeps a missing SQL module from causing a link error here.
			Class.forName("java.sql.Date");
			sqlAvaliable = true;
		} catch (ClassNotFoundException classNotFound) {
			sqlAvaliable = false;
		}
		SQL_AVAILABLE = sqlAvaliable;
	}

	/** Date type producing {@code java.sql.Date} values. */
	public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlDateFactory;

	/** Date type producing {@code java.sql.Timestamp} values. */
	public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlTimestampFactory;

	/**
	 * Each of these three factory fields is null when SQL types are not available.
	 */
	public static TypeAdapterFactory sqlDateAdapterFactory;

	public static TypeAdapterFactory sqlTimeAdapterFactory;

	public static TypeAdapterFactory sqlTimestampAdapterFactory;

	static {
		if (SQL_AVAILABLE) {
			// Each date type converts the parsed java.util.Date into its SQL type through the
			// millisecond value.
			sqlDateFactory = new DefaultDateTypeAdapter.DateType<Date>(Date.class) {
				@Override
				protected Date deserialize(java.util.Date value) {
					return new java.sql.Date(value.getTime());
				}
			};
			sqlTimestampFactory = new DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
				@Override
				protected Timestamp deserialize(java.util.Date value) {
					return new Timestamp(value.getTime());
				}
			};
			sqlDateAdapterFactory = SqlDateAdapter.FACTORY;
			sqlTimeAdapterFactory = SqlTimeAdapter.FACTORY;
			sqlTimestampAdapterFactory = SqlTimestampAdapter.FACTORY;
		} else {
			// All five fields become null together, so one null check on any of them reflects the
			// availability flag.
			sqlDateFactory = null;
			sqlTimestampFactory = null;
			sqlDateAdapterFactory = null;
			sqlTimeAdapterFactory = null;
			sqlTimestampAdapterFactory = null;
		}
	}
}

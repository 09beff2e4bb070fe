package net;

import android.net.Uri;

import androidx.core.util.Preconditions;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Parses mailto: scheme Uris.
 */
public final class MailtoUri
{
	public static final String MAILTO_PREFIX = "mailto:";
	public static final String SCHEME = "mailto";
	public static final String TO = "to";
	public static final String BODY = "body";
	public static final String CC = "cc";
	public static final String BCC = "bcc";
	public static final String SUBJECT = "subject";

	public HashMap<String, String> params = new HashMap<>();

	public static boolean isMailto(Uri uri)
	{
		return uri != null && SCHEME.equals(uri.getScheme());
	}

	public static boolean hasMailtoPrefix(String uri)
	{
		return uri != null && uri.startsWith(MAILTO_PREFIX);
	}

	/**
	 * Parses information from a mailto scheme Uri.
	 *
	 * @throws ParseException If the input is not a mailto scheme
	 */
	public static MailtoUri parseUri(Uri uri) throws ParseException {
		return parse(uri.toString());
	}

	/**
	 * Parses information from a mailto scheme string.
	 *
	 * @throws ParseException If the input is not a mailto scheme
	 */
	public static MailtoUri parse(String uriStr) throws ParseException {
		Preconditions.checkNotNull(uriStr);

		// The prefix check is case-sensitive, so "MAILTO:" is rejected.
		if (!hasMailtoPrefix(uriStr)) {
			throw new ParseException("Not a mailto scheme");
		}
		//Strip fragments
		int fragmentIndex = uriStr.indexOf('#');
		// The fragment is cut first, so a '?' inside the fragment never starts a query.
		if (fragmentIndex != -1) {
			uriStr = uriStr.substring(0, fragmentIndex);
		}

		String toEncoded;
		String query;
		// Query indicates the end of the "to" path
		int queryIndex = uriStr.indexOf('?');
		if (queryIndex == -1) {
			toEncoded = uriStr.substring(MAILTO_PREFIX.length());
			query = null;
		} else {
			toEncoded = uriStr.substring(MAILTO_PREFIX.length(), queryIndex);
			query = uriStr.substring(queryIndex + 1);
		}

		MailtoUri mailto = new MailtoUri();

		// Fill query parameters
		if (query != null) {
			// split drops trailing empty pieces, e.g. "a=1&" yields one parameter.
			String[] queryParams = query.split("&");
			for (String p : queryParams) {
				String[] nameValue = p.split("=", 2);
				if (nameValue.length == 0) {
					continue;
				}
				// Names are lowercased with ROOT, so "Subject" and "SUBJECT" share one key; a
				// later duplicate overwrites an earlier one.
				String name = Uri.decode(nameValue[0]).toLowerCase(Locale.ROOT);
				// A parameter without '=' is stored with a null value.
				String value = null;
				if (nameValue.length > 1) {
					value = Uri.decode(nameValue[1]);
				}
				mailto.params.put(name, value);
			}
		}

		// The final value for "to" is a combination of the previous value for "to" (if present)
		// and any addresses given as a path.
		String previousTo = mailto.getTo();
		String to;
		if (previousTo != null) {
			// Path addresses come first, then the query's "to", e.g. mailto:a@x?to=b@y gives "a@x,
			// b@y".
			to = Uri.decode(toEncoded) + ", " + previousTo;
		} else {
			to = Uri.decode(toEncoded);
		}
		// Overwrites the query's "to" with the combined value.
		mailto.params.put(TO, to);

		return mailto;
	}

	public String getBcc() {
		return params.get(BCC);
	}

	public String getBody() {
		return params.get(BODY);
	}

	public String getCc() {
		return params.get(CC);
	}

	/**
	 * @return All query parameters given within the Uri
	 */
	public Map<String, String> getParams() {
		// Returns the live map, so changes show up in the getters and in toString.
		return params;
	}

	public String getSubject() {
		return params.get(SUBJECT);
	}

	public String getTo() {
		return params.get(TO);
	}

	@Override
	public String toString() {
		// Every entry is followed by '&', and entries appear in HashMap order, not input order.
		StringBuilder result = new StringBuilder(MAILTO_PREFIX);
		// Always add the ? separator even when no parameters are specified
		result.append('?');
		for (Map.Entry<String, String> entry : params.entrySet()) {
			result.append(Uri.encode(entry.getKey()));
			if (entry.getValue() != null) {
				result.append('=')
						.append(Uri.encode(entry.getValue()));
			}
			result.append('&');
		}

		return result.toString();
	}
}

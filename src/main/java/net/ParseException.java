package net;

/**
 * Thrown by MailtoUri.parse for a string that is not a mailto URI. androidx.core.net.ParseException
 * has the same shape, but its constructor is open only to its own package.
 */
public class ParseException extends RuntimeException {
	public final String response;

	ParseException(String response) {
		super(response);
		this.response = response;
	}
}

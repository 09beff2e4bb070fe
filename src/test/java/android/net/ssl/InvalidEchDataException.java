package android.net.ssl;

/**
 * Test-only stand-in for the platform class of API 36+, which android-all 35 lacks: OkHttp's
 * Android 17 socket adapter names it in a catch clause, and the JVM verifier (unlike ART) loads it
 * even though the adapter is never used below API 37.
 */
public class InvalidEchDataException extends Exception {
}

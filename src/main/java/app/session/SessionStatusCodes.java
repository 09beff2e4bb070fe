/*
 * Adds four consecutive session error codes, 40200 to 40203, to the inherited common codes, with
 * one shared instance in INSTANCE.
 */
package app.session;

import com.google.android.gms.common.api.CommonStatusCodes;

import androidx.annotation.NonNull;

/**
 * Status codes added to the common ones.
 */
public final class SessionStatusCodes extends CommonStatusCodes {

  @NonNull public static final SessionStatusCodes INSTANCE = new SessionStatusCodes();

  public static final int ERROR_CODE_FIRST = 40200;
  public static final int ERROR_CODE_SECOND = 40201;
  public static final int ERROR_CODE_THIRD = 40202;
  public static final int ERROR_CODE_FOURTH = 40203;
}

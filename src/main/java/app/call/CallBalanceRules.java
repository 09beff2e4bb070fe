/*
 * Holds the call limit constant and maps a count of remaining calls to a balance status.
 */
package app.call;

import androidx.annotation.NonNull;

import com.obdavex.chat.feature.message.call.domain.CallBalanceStatus;

public final class CallBalanceRules {
  public static final int LIMIT = 5;

  /**
   * Only 0 and 1 get their own status; any other count, such as 3, 7 or -2, yields Sufficient.
   */
  @NonNull
  public static final CallBalanceStatus balanceStatusOf(int remainingCalls) {
    if (remainingCalls == 0) {
      return CallBalanceStatus.Exhausted;
    }
    if (remainingCalls == 1) {
      return CallBalanceStatus.Low;
    }
    return CallBalanceStatus.Sufficient;
  }
}

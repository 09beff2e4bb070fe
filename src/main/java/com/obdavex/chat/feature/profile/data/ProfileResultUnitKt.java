package com.obdavex.chat.feature.profile.data;

import com.obdavex.chat.core.network.ApiResult;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class ProfileResultUnitKt {
  /**
   * Ignores the inner value and converts success to {@link ApiResult.Success} of
   * {@link Unit}.
   */
  public static final ApiResult asUnitResult(ApiResult $this$asUnitResult) {
      return toUnitResult($this$asUnitResult);
  }

  /**
   * Ignores the inner value and converts success to {@link ApiResult.Success} of
   * {@link Unit}.
   */
  public static final ApiResult<Unit> toUnitResult(ApiResult<?> $this$toUnitResult) {
    if ($this$toUnitResult instanceof ApiResult.Success) {
      return new ApiResult.Success<Unit>(Unit.INSTANCE);
    }
    else if ($this$toUnitResult instanceof ApiResult.Failure) {
      // Returns the same Failure object under an unchecked cast. No new instance is created.
      return (ApiResult<Unit>)($this$toUnitResult);
    }
    else {
      // Reached only when the argument is neither Success nor Failure.
      throw new NoWhenBranchMatchedException();
    }
  }
}

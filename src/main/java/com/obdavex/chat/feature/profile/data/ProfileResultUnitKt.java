package com.obdavex.chat.feature.profile.data;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class ProfileResultUnitKt {
  /**
   * Ignores the inner value and converts success to {@link result.ApiResult.Success} of
   * {@link Unit}.
   */
  public static final result.ApiResult asUnitResult(result.ApiResult $this$asUnitResult) {
      return toUnitResult($this$asUnitResult);
  }

  /**
   * Ignores the inner value and converts success to {@link result.ApiResult.Success} of
   * {@link Unit}.
   */
  public static final result.ApiResult<Unit> toUnitResult(result.ApiResult<?> $this$toUnitResult) {
    if ($this$toUnitResult instanceof result.ApiResult.Success) {
      return new result.ApiResult.Success<Unit>(Unit.INSTANCE);
    }
    else if ($this$toUnitResult instanceof result.ApiResult.Failure) {
      // Returns the same Failure object under an unchecked cast. No new instance is created.
      return (result.ApiResult<Unit>)($this$toUnitResult);
    }
    else {
      // Reached only when the argument is neither Success nor Failure.
      throw new NoWhenBranchMatchedException();
    }
  }
}

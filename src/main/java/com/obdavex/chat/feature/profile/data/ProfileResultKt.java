package com.obdavex.chat.feature.profile.data;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class ProfileResultKt {
  public static final result.ApiResult asUnitResult(result.ApiResult $this$asUnitResult) {
      return toUnitResult($this$asUnitResult);
  }

  /**
   * Success drops its payload and becomes Success of Unit. Failure comes back as the same object
   * under an unchecked cast. Any other subtype throws.
   */
  public static final result.ApiResult<Unit> toUnitResult(result.ApiResult<?> $this$toUnitResult) {
    if ($this$toUnitResult instanceof result.ApiResult.Success) {
      return new result.ApiResult.Success<Unit>(Unit.INSTANCE);
    }
    else if ($this$toUnitResult instanceof result.ApiResult.Failure) {
      return (result.ApiResult<Unit>)($this$toUnitResult);
    }
    else {
      throw new NoWhenBranchMatchedException();
    }
  }
}

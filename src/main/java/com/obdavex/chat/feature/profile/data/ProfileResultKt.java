/*
 * Converts any ApiResult to an ApiResult of Unit: a success becomes a new Success carrying Unit,
 * and a failure is returned as the same object. A null argument or any other subtype throws
 * NoWhenBranchMatchedException. asUnitResult only delegates to toUnitResult.
 */
package com.obdavex.chat.feature.profile.data;

import com.obdavex.chat.core.network.ApiResult;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class ProfileResultKt {
  public static final ApiResult asUnitResult(ApiResult $this$asUnitResult) {
      return toUnitResult($this$asUnitResult);
  }

  public static final ApiResult<Unit> toUnitResult(ApiResult<?> $this$toUnitResult) {
    if ($this$toUnitResult instanceof ApiResult.Success) {
      return new ApiResult.Success<Unit>(Unit.INSTANCE);
    }
    else if ($this$toUnitResult instanceof ApiResult.Failure) {
      return (ApiResult<Unit>)($this$toUnitResult);
    }
    else {
      throw new NoWhenBranchMatchedException();
    }
  }
}

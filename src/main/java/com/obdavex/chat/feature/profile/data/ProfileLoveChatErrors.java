/*
 * Turns server error codes into love-chat access requirements and reduces typed API results to
 * Unit results. mapErrorCode matches a code against six of the constants and wraps the matching
 * ProfileLoveChatRequirement, together with the server message, in a
 * ProfileLoveChatAccess.Required. castToUnitResult keeps only whether a call succeeded.
 * fromErrorCode and toUnitResult just delegate to these two methods.
 */
package com.obdavex.chat.feature.profile.data;

import com.obdavex.chat.core.network.ApiResult;

import com.obdavex.chat.feature.profile.model.ProfileLoveChatRequirement;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import app.profile.ProfileLoveChatAccess;

public final class ProfileLoveChatErrors {
  /**
   * No case in mapErrorCode matches this code, so it yields null like any unknown code.
   */
  public static final int errorCodeGeneric = 10000;

  public static final int errorAddProfilePhoto = 11031;

  public static final int errorVerifyIdentity = 11206;

  public static final int errorCompleteProfile = 13017;

  public static final int errorOpenVip = 13045;

  public static final int errorRechargeRedBeans = 16014;

  public static final int errorVerifyProfilePhoto = 20011;

  public static final ProfileLoveChatAccess.Required fromErrorCode(int $this$fromErrorCode,
      String message) {
      return mapErrorCode($this$fromErrorCode, message);
  }

  public static final ProfileLoveChatAccess.Required mapErrorCode(int $this$mapErrorCode,
      String message) {
    // For example, 13045 (errorOpenVip) sets OpenVip and the method returns Required(OpenVip,
    // message). The message is passed through unchanged, even when it is null.
    ProfileLoveChatRequirement requirement = null;
    switch ($this$mapErrorCode) {
      case errorAddProfilePhoto: {
      requirement = ProfileLoveChatRequirement.AddProfilePhoto;
      break;
    }
      case errorVerifyIdentity: {
      requirement = ProfileLoveChatRequirement.VerifyIdentity;
      break;
    }
      case errorCompleteProfile: {
      requirement = ProfileLoveChatRequirement.CompleteProfile;
      break;
    }
      case errorOpenVip: {
      requirement = ProfileLoveChatRequirement.OpenVip;
      break;
    }
      case errorRechargeRedBeans: {
      requirement = ProfileLoveChatRequirement.RechargeRedBeans;
      break;
    }
      case errorVerifyProfilePhoto: {
      requirement = ProfileLoveChatRequirement.VerifyProfilePhoto;
      break;
    }
      // Callers get null, not a Required value, for any code outside the six cases, including
      // errorCodeGeneric.
      default:
      return null;
    }
    return new ProfileLoveChatAccess.Required(requirement, message);
  }

  public static final ApiResult toUnitResult(ApiResult $this$toUnitResult) {
      return castToUnitResult($this$toUnitResult);
  }

  public static final ApiResult<Unit> castToUnitResult(ApiResult<?> $this$castToUnitResult) {
    // A Success loses its payload and is replaced by a new Success holding Unit.INSTANCE.
    if ($this$castToUnitResult instanceof ApiResult.Success) {
      return new ApiResult.Success<Unit>(Unit.INSTANCE);
    }
    else if ($this$castToUnitResult instanceof ApiResult.Failure) {
      // A Failure is returned as the same object, only cast to the Unit type.
      return (ApiResult<Unit>)($this$castToUnitResult);
    }
    else {
      // Reached for a null argument, since null fails both instanceof checks, and for any other
      // ApiResult subtype.
      throw new NoWhenBranchMatchedException();
    }
  }
}

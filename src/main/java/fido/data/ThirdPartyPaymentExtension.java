/*
 * Carries a single boolean that marks a FIDO request as a third party payment, in SafeParcelable
 * form. writeToParcel stores the flag as field id 1. equals and hashCode depend on that flag
 * alone, so two instances with the same flag are interchangeable.
 */
package fido.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * An extension for indicating third party payment when using FIDO request.
 */
@SafeParcelable.Class(creator = "GoogleThirdPartyPaymentExtensionCreator")
public class ThirdPartyPaymentExtension extends AbstractSafeParcelable {

  @SafeParcelable.Field(id = 1, getter = "getThirdPartyPayment")
  public final boolean thirdPartyPayment;

  @SafeParcelable.Constructor
  public ThirdPartyPaymentExtension(
      @SafeParcelable.Param(id = 1) boolean thirdPartyPayment) {
    this.thirdPartyPayment = thirdPartyPayment;
  }

  /**
   * Returns whether or not the current transaction is a 3P payment.
   */
  public boolean getThirdPartyPayment() {
    return thirdPartyPayment;
  }

  /**
   * Compares against the other instance through its getter. Null or an object of any other type
   * yields false.
   */
  @Override
  public boolean equals(@androidx.annotation.Nullable Object o) {
    if (!(o instanceof ThirdPartyPaymentExtension)) {
      return false;
    }
    ThirdPartyPaymentExtension that = (ThirdPartyPaymentExtension) o;
    return thirdPartyPayment == that.getThirdPartyPayment();
  }

  /**
   * Boxes the flag through Objects.hashCode, so the hash depends only on the value that equals
   * compares.
   */
  @Override
  public int hashCode() {
    return Objects.hashCode(thirdPartyPayment);
  }

  /**
   * Writes the flag as field id 1 inside an object header, which is the layout any reader of this
   * object must expect.
   */
  @Override
  public void writeToParcel(@androidx.annotation.NonNull Parcel dest, int flags) {
    int varHeader = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeBoolean(dest, 1, getThirdPartyPayment());
    SafeParcelWriter.finishObjectHeader(dest, varHeader);
  }

  @androidx.annotation.NonNull
  public static final Parcelable.Creator<ThirdPartyPaymentExtension> CREATOR =
      new ThirdPartyPaymentExtensionCreator();
}

/*
 * Holds one int theme as a parcelable request and writes it under field id 1. Equality and hashing
 * use only that theme. newBuilder yields a builder whose build() always produces a request with
 * theme 0.
 */
package auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SafeParcelable.Class(creator = "GetPhoneNumberHintIntentRequestCreator")
public class GetPhoneNumberHintIntentRequest extends AbstractSafeParcelable
{

   @SafeParcelable.Field(getter = "getTheme", id = 1)
   public final int theme;
   @NonNull
   public static final Parcelable.Creator<GetPhoneNumberHintIntentRequest> CREATOR = new GetPhoneNumberHintIntentRequestCreator();

   @SafeParcelable.Constructor
   public GetPhoneNumberHintIntentRequest(@SafeParcelable.Param(id = 1) int theme)
   {
      this.theme = theme;
   }

   @NonNull
   public static GetPhoneNumberHintIntentRequest.Builder newBuilder()
   {
      // Casting null to AccessMarker selects the marker constructor rather than the no-argument
      // one, which throws.
      return new GetPhoneNumberHintIntentRequest.Builder((AccessMarker) null);
   }

   @Override
   public boolean equals(@Nullable Object other)
   {
      // The instanceof test accepts subclasses, so any instance with the same theme compares
      // equal. Objects.equal boxes both ints and compares them by value.
      if (!(other instanceof GetPhoneNumberHintIntentRequest)) {
         return false;
      } else {
         GetPhoneNumberHintIntentRequest that = (GetPhoneNumberHintIntentRequest) other;
         return Objects.equal(this.theme, that.theme);
      }
   }

   @Override
   public int hashCode()
   {
      return Objects.hashCode(this.theme);
   }

   @Override
   public void writeToParcel(@NonNull Parcel parcel, int flags)
   {
      // The theme is read into a local before the header is started, and is then written alone
      // under id 1.
      int themeValue = this.theme;
      int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeInt(parcel, 1, themeValue);
      SafeParcelWriter.finishObjectHeader(parcel, headerStart);
   }

   public static final class Builder
   {

      // not usable; newBuilder() goes through the other constructor
      public Builder()
      {
         throw null;
      }

      @NonNull
      public GetPhoneNumberHintIntentRequest build()
      {
         // The builder keeps no state, so every request it builds has theme 0.
         return new GetPhoneNumberHintIntentRequest(0);
      }

      public Builder(AccessMarker marker)
      {
      }
   }
}

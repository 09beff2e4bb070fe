/*
 * Wraps a single PendingIntent as a parcelable sign-in result. The intent is written under field
 * id 1, between the SafeParcelWriter header calls that record the object's size.
 */
package auth.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.NonNull;

@Deprecated
@SafeParcelable.Class(creator = "BeginSignInResultCreator")
public final class BeginSignInResult extends AbstractSafeParcelable
{

   @NonNull
   @SafeParcelable.Field(getter = "getPendingIntent", id = 1)
   public final PendingIntent pendingIntent;
   @NonNull
   public static final Parcelable.Creator<BeginSignInResult> CREATOR = new BeginSignInResultCreator();

   @SafeParcelable.Constructor
   public BeginSignInResult(@NonNull @SafeParcelable.Param(id = 1) PendingIntent intent)
   {
      // A null intent throws NullPointerException here, so getPendingIntent can never return null.
      this.pendingIntent = Preconditions.checkNotNull(intent);
   }

   @NonNull
   public PendingIntent getPendingIntent()
   {
      return this.pendingIntent;
   }

   @Override
   public void writeToParcel(@NonNull Parcel parcel, int flags)
   {
      int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
      // The intent is written as a nested Parcelable, using the caller's flags.
      SafeParcelWriter.writeParcelable(parcel, 1, this.getPendingIntent(), flags, false);
      SafeParcelWriter.finishObjectHeader(parcel, headerStart);
   }
}

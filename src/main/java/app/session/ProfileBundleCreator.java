/*
 * Parcels a PlayServicesCreateResponse as a SafeParcel object whose single known field, id 1, is a
 * Bundle; reading and writing use the same id so the two stay in step.
 */
package app.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class ProfileBundleCreator implements Parcelable.Creator<PlayServicesCreateResponse> {

  @Override
  public @NonNull PlayServicesCreateResponse createFromParcel(@NonNull Parcel parcel) {
    int parcelStart = SafeParcelReader.validateObjectHeader(parcel);
    Bundle bundle = null;
    // The header read returned the end offset, and each pass consumes one field until that offset.
    while (parcel.dataPosition() < parcelStart) {
      int parcelHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(parcelHeader);
      if (fieldId != 1) {
        SafeParcelReader.skipUnknownField(parcel, parcelHeader);
      } else {
        // A repeated field 1 overwrites the earlier one; if it is absent, the response is built
        // with a null Bundle.
        bundle = SafeParcelReader.createBundle(parcel, parcelHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, parcelStart);
    return new PlayServicesCreateResponse(bundle);
  }

  @Override
  public @NonNull PlayServicesCreateResponse[] newArray(int size) {
    return new PlayServicesCreateResponse[size];
  }

  public static void writeToParcel(PlayServicesCreateResponse profile, Parcel parcel, int flags) {
    int parcelStart = SafeParcelWriter.beginObjectHeader(parcel);
    // Nothing is written for a null Bundle because the last argument is false.
    SafeParcelWriter.writeBundle(parcel, 1, profile.getBundle(), false);
    SafeParcelWriter.finishObjectHeader(parcel, parcelStart);
  }
}

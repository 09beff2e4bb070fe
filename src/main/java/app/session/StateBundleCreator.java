/*
 * Serialises StateBundle, the result type of the token exchange, using SafeParcel: an object
 * header, then field 1 carrying the Bundle.
 */
package app.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class StateBundleCreator implements Parcelable.Creator<StateBundle> {

  @Override
  public @NonNull StateBundle createFromParcel(@NonNull Parcel parcel) {
    // validateObjectHeader checks the header and gives the end offset used as the loop bound.
    int parcelStart = SafeParcelReader.validateObjectHeader(parcel);
    Bundle bundle = null;
    while (parcel.dataPosition() < parcelStart) {
      int parcelHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(parcelHeader);
      if (fieldId != 1) {
        SafeParcelReader.skipUnknownField(parcel, parcelHeader);
      } else {
        // Example: a parcel with field 2 and then field 1 skips field 2 and keeps field 1's
        // Bundle.
        bundle = SafeParcelReader.createBundle(parcel, parcelHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, parcelStart);
    return new StateBundle(bundle);
  }

  @Override
  public @NonNull StateBundle[] newArray(int size) {
    return new StateBundle[size];
  }

  public static void writeToParcel(StateBundle states, Parcel parcel, int flags) {
    int parcelStart = SafeParcelWriter.beginObjectHeader(parcel);
    // Written under id 1 to match the reader; a null Bundle is omitted.
    SafeParcelWriter.writeBundle(parcel, 1, states.getBundle(), false);
    SafeParcelWriter.finishObjectHeader(parcel, parcelStart);
  }
}

/*
 * Converts a ClientBundle to and from the SafeParcel layout, where an object header frames tagged
 * fields; only field 1, holding a Bundle, is read or written.
 */
package app.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class ClientBundleCreator implements Parcelable.Creator<ClientBundle> {

  @Override
  public @NonNull ClientBundle createFromParcel(@NonNull Parcel parcel) {
    // Returns the position where this object's fields end.
    int parcelStart = SafeParcelReader.validateObjectHeader(parcel);
    Bundle bundle = null;
    while (parcel.dataPosition() < parcelStart) {
      int parcelHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(parcelHeader);
      if (fieldId != 1) {
        // Unknown field ids are skipped, so extra fields from a newer writer still parse.
        SafeParcelReader.skipUnknownField(parcel, parcelHeader);
      } else {
        bundle = SafeParcelReader.createBundle(parcel, parcelHeader);
      }
    }
    // Fails if reading did not stop exactly at that end.
    SafeParcelReader.ensureAtEnd(parcel, parcelStart);
    return new ClientBundle(bundle);
  }

  @Override
  public @NonNull ClientBundle[] newArray(int size) {
    return new ClientBundle[size];
  }

  public static void writeToParcel(ClientBundle bundle, Parcel parcel, int flags) {
    int parcelStart = SafeParcelWriter.beginObjectHeader(parcel);
    // With false, a null Bundle writes no field, so reading gives back null.
    SafeParcelWriter.writeBundle(parcel, 1, bundle.getBundle(), false);
    SafeParcelWriter.finishObjectHeader(parcel, parcelStart);
  }
}

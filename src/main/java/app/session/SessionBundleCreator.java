/*
 * Lets SessionBundle cross process boundaries through Parcel, storing its Bundle as SafeParcel
 * field 1 inside an object header that the reader checks.
 */
package app.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class SessionBundleCreator implements Parcelable.Creator<SessionBundle> {

  @Override
  public @NonNull SessionBundle createFromParcel(@NonNull Parcel parcel) {
    int parcelStart = SafeParcelReader.validateObjectHeader(parcel);
    Bundle bundle = null;
    // Reads header by header until the end offset; any field other than 1 is skipped without
    // error.
    while (parcel.dataPosition() < parcelStart) {
      int parcelHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(parcelHeader);
      if (fieldId != 1) {
        SafeParcelReader.skipUnknownField(parcel, parcelHeader);
      } else {
        bundle = SafeParcelReader.createBundle(parcel, parcelHeader);
      }
    }
    // Throws a parse error if the position is not exactly at the end.
    SafeParcelReader.ensureAtEnd(parcel, parcelStart);
    return new SessionBundle(bundle);
  }

  @Override
  public @NonNull SessionBundle[] newArray(int size) {
    return new SessionBundle[size];
  }

  public static void writeToParcel(SessionBundle bundle, Parcel parcel, int flags) {
    int parcelStart = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeBundle(parcel, 1, bundle.getBundle(), false);
    // Fills the object's total length into the header written by beginObjectHeader, which the
    // reader depends on.
    SafeParcelWriter.finishObjectHeader(parcel, parcelStart);
  }
}

/*
 * Reads and writes the TokenBundle passed to the token exchange as a SafeParcel object with one
 * Bundle field, id 1, so it can travel in a Parcel.
 */
package app.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class TokenBundleCreator implements Parcelable.Creator<TokenBundle> {

  @Override
  public @NonNull TokenBundle createFromParcel(@NonNull Parcel parcel) {
    int parcelStart = SafeParcelReader.validateObjectHeader(parcel);
    Bundle bundle = null;
    // Stops at the end offset from the header, skipping any field but id 1.
    while (parcel.dataPosition() < parcelStart) {
      int parcelHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(parcelHeader);
      if (fieldId != 1) {
        SafeParcelReader.skipUnknownField(parcel, parcelHeader);
      } else {
        bundle = SafeParcelReader.createBundle(parcel, parcelHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, parcelStart);
    // The Bundle is null here when field 1 was missing or never written.
    return new TokenBundle(bundle);
  }

  @Override
  public @NonNull TokenBundle[] newArray(int size) {
    // Array factory required by Parcelable.Creator; its entries start as null.
    return new TokenBundle[size];
  }

  public static void writeToParcel(TokenBundle token, Parcel parcel, int flags) {
    int parcelStart = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeBundle(parcel, 1, token.getBundle(), false);
    SafeParcelWriter.finishObjectHeader(parcel, parcelStart);
  }
}

/*
 * Rebuilds a CableAuthenticationExtension from a safe-parcel: it walks the field headers up to the
 * object's end, keeps field 1 as a list of CableAuthenticationData and skips any other field id.
 */
package fido.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Creator for CableAuthenticationExtension.
 */
public final class CableAuthenticationExtensionCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // An absent field 1 leaves the list null, and the constructor's checkNotNull then throws.
    ArrayList cableAuthenticationList = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          cableAuthenticationList = SafeParcelReader.createTypedList(parcel, header, CableAuthenticationData.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if reading stopped anywhere other than the object's recorded end, so a malformed
    // parcel fails here.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new CableAuthenticationExtension(cableAuthenticationList);
  }

  @Override
  public final Object[] newArray(int i) {
    return new CableAuthenticationExtension[i];
  }
}

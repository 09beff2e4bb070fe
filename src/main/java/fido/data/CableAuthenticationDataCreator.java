/*
 * Rebuilds CableAuthenticationData from a Parcel by walking the field headers that its
 * writeToParcel emits, then passes the collected values to its constructor.
 */
package fido.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for CableAuthenticationData.
 */
public final class CableAuthenticationDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // These are the values used when a field is absent: a missing version becomes 0, while a
    // missing byte array stays null and is rejected by the constructor's null checks.
    long version = 0;
    byte[] clientEid = null;
    byte[] authenticatorEid = null;
    byte[] sessionPreKey = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          version = SafeParcelReader.readLong(parcel, header);
          break;
        case 2:
          clientEid = SafeParcelReader.createByteArray(parcel, header);
          break;
        case 3:
          authenticatorEid = SafeParcelReader.createByteArray(parcel, header);
          break;
        case 4:
          sessionPreKey = SafeParcelReader.createByteArray(parcel, header);
          break;
        default:
          // Ids other than 1 to 4 are skipped, which leaves the reader positioned at the next
          // header.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Confirms that reading stopped exactly at the end recorded by the object header before the
    // instance is built.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new CableAuthenticationData(version, clientEid, authenticatorEid, sessionPreKey);
  }

  @Override
  public final Object[] newArray(int i) {
    return new CableAuthenticationData[i];
  }
}

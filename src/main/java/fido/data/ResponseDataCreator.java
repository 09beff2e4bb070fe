/*
 * Reads a PrivilegedSignRequest from a Parcel. Field 2 becomes a SignRequest, field 3 a Uri and
 * field 4 a byte array, and the three values are passed to the PrivilegedSignRequest constructor.
 */
package fido.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for PrivilegedSignRequest.
 */
public final class ResponseDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    SignRequest optionalParcelable = null;
    Uri uri = null;
    byte[] data = null;
    // Any of the three fields that is absent from the parcel stays null. Ids other than 2, 3 and
    // 4, including 1, are skipped.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          optionalParcelable = SafeParcelReader.createParcelable(parcel, header, SignRequest.CREATOR);
          break;
        case 3:
          uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
          break;
        case 4:
          data = SafeParcelReader.createByteArray(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Checks that reading stopped exactly at the end recorded by the header before the object is
    // built.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new PrivilegedSignRequest(optionalParcelable, uri, data);
  }

  @Override
  public final Object[] newArray(int i) {
    return new PrivilegedSignRequest[i];
  }
}

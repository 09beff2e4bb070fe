/*
 * Rebuilds a TransferData from a SafeParcelable-format parcel. It reads field headers until the
 * object's end offset, storing each known id from 1 to 6 in a local and recording that id in a
 * set. Ids never seen keep 0 or null and stay out of the set, so TransferData receives both the
 * values and which fields were present. A repeated id overwrites its local.
 */
package app.accounttransfer;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class TransferDataCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    HashSet hashSet = new HashSet();
    int i = 0;
    String str = null;
    byte[] bArr = null;
    PendingIntent pendingIntent = null;
    DeviceMetaData deviceMetaData = null;
    int i2 = 0;
    // validateObjectHeader returned the end offset; each pass consumes one whole field.
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          i = SafeParcelReader.readInt(parcel, readHeader);
          hashSet.add(1);
          break;
        case 2:
          str = SafeParcelReader.createString(parcel, readHeader);
          hashSet.add(2);
          break;
        case 3:
          i2 = SafeParcelReader.readInt(parcel, readHeader);
          hashSet.add(3);
          break;
        case 4:
          bArr = SafeParcelReader.createByteArray(parcel, readHeader);
          hashSet.add(4);
          break;
        case 5:
          // PendingIntent and DeviceMetaData are nested parcelables decoded by their own creators.
          pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
          hashSet.add(5);
          break;
        case 6:
          deviceMetaData = (DeviceMetaData) SafeParcelReader.createParcelable(parcel, readHeader, DeviceMetaData.CREATOR);
          hashSet.add(6);
          break;
        default:
          // An unknown id is skipped using its header size, so extra fields don't break parsing.
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    // Ending exactly at the offset means every field fit. For example, if end=100 and the last
    // field ends at 104, the parse throws instead of returning partial data.
    if (parcel.dataPosition() == validateObjectHeader) {
      return new TransferData((Set<Integer>) hashSet, i, str, i2, bArr, pendingIntent, deviceMetaData);
    }
    throw new SafeParcelReader.ParseException("Overread allowed size end=" + validateObjectHeader, parcel);
  }

  @Override
  public final Object[] newArray(int i) {
    // Array factory required by Parcelable.Creator for typed arrays.
    return new TransferData[i];
  }

}

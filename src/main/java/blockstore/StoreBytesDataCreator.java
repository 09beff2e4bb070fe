/*
 * Rebuilds a StoreBytesDataRequest from a parcel, reading id 1 as the bytes, id 2 as the backup
 * flag and id 3 as the key, matching StoreBytesDataRequest.writeToParcel.
 */
package blockstore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StoreBytesDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bytes = null;
        // Defaults apply when a field is absent: backup off, and the key DEFAULT_KEY, the same as
        // the builder's defaults; bytes stay null.
        boolean backupToCloud = false;
        String str = BlockstoreClient.DEFAULT_KEY;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    bytes = SafeParcelReader.createByteArray(parcel, readHeader);
                    break;
                case 2:
                    backupToCloud = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    // Unrecognised field ids are skipped rather than failing the read.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new StoreBytesDataRequest(bytes, backupToCloud, str);
    }

    @Override
    public Object[] newArray(int i) {
        return new StoreBytesDataRequest[i];
    }
}

/*
 * Rebuilds a RetrieveBytesResponse.BlockstoreData from a parcel, reading the field ids that
 * BlockstoreData.writeToParcel writes: id 1 for the bytes and id 2 for the key.
 */
package blockstore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BlockstoreDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bytes = null;
        String str = null;
        // validateObjectHeader returned the end offset of this object, so fields are read until
        // the position reaches it; a field that never appears leaves its local null.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    bytes = SafeParcelReader.createByteArray(parcel, readHeader);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel carrying extra fields still decodes.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new RetrieveBytesResponse.BlockstoreData(bytes, str);
    }

    @Override
    public Object[] newArray(int i) {
        return new RetrieveBytesResponse.BlockstoreData[i];
    }
}

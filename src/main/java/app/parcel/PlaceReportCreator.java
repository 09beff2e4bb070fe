/*
 * Rebuilds PlaceReport objects from a SafeParcel-encoded Parcel and allocates typed arrays of
 * them. createFromParcel reads the object header to learn where the payload ends. It then reads
 * field headers until that position, storing fields 1 to 4 and skipping any other id. Finally it
 * builds the PlaceReport from what it collected.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.places.PlaceReport;

/**
 * PlaceReport 的 Parcelable.Creator 实现
 */
public final class PlaceReportCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // These defaults remain for any field absent from the parcel: 0 for the version and null
        // for each string.
        int versionCode = 0;
        String placeId = null;
        String tag = null;
        String source = null;
        // Returns the absolute position where this object's data ends, which bounds the loop
        // below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int field = SafeParcelReader.getFieldId(header);
            switch (field) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    placeId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    tag = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    source = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping moves past the unknown field's payload, so a parcel with extra
                    // field ids still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PlaceReport(versionCode, placeId, tag, source);
    }

    @Override
    public final Object[] newArray(int size) {
        // Creates a PlaceReport array rather than Object[], so callers get the right element type.
        return new PlaceReport[size];
    }
}

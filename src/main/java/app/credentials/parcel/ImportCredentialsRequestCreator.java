/*
 * Turns an ImportCredentialsRequest into a two-field SafeParcel object and back. Field 1 is
 * written from d() and read as a String, and field 2 is written from e() and read with
 * Uri.CREATOR. Both values then feed the constructor.
 */
package app.credentials.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.identitycredentials.ImportCredentialsRequest;

public final class ImportCredentialsRequestCreator implements Parcelable.Creator<ImportCredentialsRequest> {

    public static void write(
            ImportCredentialsRequest importCredentialsRequest,
            Parcel parcel,
            int flags) {
        int min = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, importCredentialsRequest.d(), false);
        // The flags received by write are passed down unchanged to the nested parcelable.
        SafeParcelWriter.writeParcelable(parcel, 2, importCredentialsRequest.e(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, min);
    }

    @Override
    @androidx.annotation.NonNull
    public final ImportCredentialsRequest createFromParcel(@androidx.annotation.NonNull Parcel parcel) {
        String str = null;
        Uri uri = null;
        int max = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < max) {
            int min = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(min);
            // Dispatch is by field id, not by position, so fields may arrive in any order and a
            // repeated field keeps its last value.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, min);
                } else {
                    uri = SafeParcelReader.createParcelable(parcel, min, Uri.CREATOR);
                }
            } else {
                str = SafeParcelReader.createString(parcel, min);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, max);
        // A field left out of the parcel, such as a null value the writer skipped, reaches the
        // constructor as null.
        return new ImportCredentialsRequest(str, uri);
    }

    @Override
    @androidx.annotation.NonNull
    public final ImportCredentialsRequest[] newArray(int size) {
        return new ImportCredentialsRequest[size];
    }
}

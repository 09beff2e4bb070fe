/*
 * Handles parceling of a CredentialPrepareResult, which carries one boolean written as SafeParcel
 * field 1 between beginObjectHeader and finishObjectHeader. The reader loops over field headers
 * until the recorded end, takes field 1 and skips the rest.
 */
package app.credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class ToggleRecordCreator implements Parcelable.Creator<CredentialPrepareResult> {
    public static void writeToParcel(CredentialPrepareResult record, Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // A boolean has no null case, so field 1 is always present in parcels produced here.
        SafeParcelWriter.writeBoolean(out, 1, record.getFlag());
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public CredentialPrepareResult createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Defaults to false for a parcel that lacks field 1.
        boolean flag = false;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(in, header);
            } else {
                flag = SafeParcelReader.readBoolean(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new CredentialPrepareResult(flag);
    }

    @Override
    @NonNull
    public CredentialPrepareResult[] newArray(int size) {
        return new CredentialPrepareResult[size];
    }
}

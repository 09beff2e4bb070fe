/*
 * Writes and reads a CredentialSaveResult whose whole state is one boolean, stored as SafeParcel
 * field 1. Any other field id found while reading is skipped, so a parcel that carries extra ids
 * still decodes.
 */
package app.credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class FlagPayloadCreator implements Parcelable.Creator<CredentialSaveResult> {
    public static void writeToParcel(CredentialSaveResult payload, Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBoolean(out, 1, payload.getFlag());
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public CredentialSaveResult createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // An absent field 1 yields false, and a repeated field 1 keeps the last value read.
        boolean flag = false;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(in, header);
            } else {
                flag = SafeParcelReader.readBoolean(in, header);
            }
        }
        // Throws a SafeParcelReader.ParseException if reading stopped past the object's declared
        // end.
        SafeParcelReader.ensureAtEnd(in, end);
        return new CredentialSaveResult(flag);
    }

    @Override
    @NonNull
    public CredentialSaveResult[] newArray(int size) {
        return new CredentialSaveResult[size];
    }
}

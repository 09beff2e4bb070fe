/*
 * Reads and writes a CredentialPayload as a two-field SafeParcel object, with its type string in
 * field 1 and its data Bundle in field 2. createFromParcel collects both by field id and passes
 * them to the constructor.
 */
package app.credentials.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StringBundleCreator implements Parcelable.Creator<CredentialPayload> {

    public static void write(
            CredentialPayload credentialPayload,
            Parcel parcel,
            int flags) {
        int min = SafeParcelWriter.beginObjectHeader(parcel);
        // A null type or null data is not written, so on reading it stays at its null default.
        SafeParcelWriter.writeString(parcel, 1, credentialPayload.getType(), false);
        SafeParcelWriter.writeBundle(parcel, 2, credentialPayload.getData(), false);
        SafeParcelWriter.finishObjectHeader(parcel, min);
    }

    @Override
    @androidx.annotation.NonNull
    public final CredentialPayload createFromParcel(@androidx.annotation.NonNull Parcel parcel) {
        String type = null;
        Bundle data = null;
        int max = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < max) {
            int min = SafeParcelReader.readHeader(parcel);
            // Unknown ids fall to the default branch and are skipped by their encoded size.
            switch (SafeParcelReader.getFieldId(min)) {
                case 1: {
                    type = SafeParcelReader.createString(parcel, min);
                } break;
                case 2: {
                    data = SafeParcelReader.createBundle(parcel, min);
                } break;
                default: {
                    SafeParcelReader.skipUnknownField(parcel, min);
                }
            }
        }
        // Throws when the position does not land exactly on the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, max);
        return new CredentialPayload(type, data);
    }

    @Override
    @androidx.annotation.NonNull
    public final CredentialPayload[] newArray(int size) {
        return new CredentialPayload[size];
    }
}

/*
 * Wraps a single CredentialPayload inside a SafeParcel object. write stores the holder's payload
 * as nested parcelable field 1. createFromParcel rebuilds it with CredentialPayload.CREATOR and
 * passes it to the ParcelableHolder constructor.
 */
package app.credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableHolderCreator implements Parcelable.Creator<ParcelableHolder> {

    public static void write(
            ParcelableHolder parcelableHolder,
            Parcel parcel,
            int flags) {
        int min = SafeParcelWriter.beginObjectHeader(parcel);
        // The nested payload writes its own header inside this one, and a null payload is omitted
        // because writeNull is false.
        SafeParcelWriter.writeParcelable(parcel, 1, parcelableHolder.getPayload(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, min);
    }

    @Override
    @androidx.annotation.NonNull
    public final ParcelableHolder createFromParcel(@androidx.annotation.NonNull Parcel parcel) {
        CredentialPayload credentialPayload = null;
        int max = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < max) {
            int min = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(min) != 1) {
                SafeParcelReader.skipUnknownField(parcel, min);
            } else {
                // After the nested creator runs, the read position is advanced past the field by
                // its stored size.
                credentialPayload = SafeParcelReader.createParcelable(parcel, min, CredentialPayload.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, max);
        return new ParcelableHolder(credentialPayload);
    }

    @Override
    @androidx.annotation.NonNull
    public final ParcelableHolder[] newArray(int size) {
        return new ParcelableHolder[size];
    }
}

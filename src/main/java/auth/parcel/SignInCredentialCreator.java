/*
 * Rebuilds a SignInCredential from a safe-parcel Parcel. The header gives the end offset, and each
 * tagged field is read by its id into one of nine locals. The locals are then passed to the
 * constructor in id order. Ids outside 1 to 9 are skipped, so extra fields from another writer do
 * not stop parsing, and any id that never appears leaves its argument null.
 */
package auth.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;

/**
 * @noinspection rawtypes
 */
public final class SignInCredentialCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        Uri uri = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        PublicKeyCredential profileInfo = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // Each case consumes exactly the bytes its header declares, which keeps the parcel
            // position aligned on the next field header.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    field1 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    field2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                // Field 5 is read as a Uri and field 9 as PublicKeyCredential. Every other known id is a
                // String.
                case 5:
                    // Uri and PublicKeyCredential are parcelables, so each is decoded through its
                    // own CREATOR, not as a string.
                    uri = SafeParcelReader.createParcelable(parcel, readHeader, Uri.CREATOR);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 8:
                    field8 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    profileInfo = SafeParcelReader.createParcelable(parcel, readHeader, PublicKeyCredential.CREATOR);
                    break;
                default:
                    // Skipping uses the size in the header, so an unknown field cannot shift the
                    // reads of later fields.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if the loop ended anywhere other than the declared end offset, so a broken parcel
        // fails instead of yielding a partly filled credential.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new SignInCredential(field1, field2, field3, field4, uri, field6, field7, field8, profileInfo);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns an array of i null slots of the SignInCredential type.
        return new SignInCredential[i];
    }
}

/*
 * Serializes a CredentialLookupRequest as seven SafeParcel fields with ids 1 to 7: two byte
 * arrays, three strings, a string list and two more strings. createFromParcel switches on each
 * field id, so the parcel may list the fields in any order. It then passes the collected values to
 * the constructor in the same order that writeToParcel wrote them. Missing strings fall back to
 * empty strings and a missing list falls back to an empty list, while the byte arrays fall back to
 * null.
 */
package app.credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public final class FullRecordCreator implements Parcelable.Creator<CredentialLookupRequest> {
    public static void writeToParcel(CredentialLookupRequest record, Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeByteArray(out, 1, record.getScopes(), false);
        SafeParcelWriter.writeByteArray(out, 2, record.getExtras(), false);
        // Every object field is written with writeNull false. A null category, type, item list,
        // origin or peer is therefore left out, and createFromParcel returns its empty default
        // instead of null.
        SafeParcelWriter.writeString(out, 3, record.getCategory(), false);
        SafeParcelWriter.writeString(out, 4, record.getType(), false);
        SafeParcelWriter.writeStringList(out, 5, record.getItems(), false);
        SafeParcelWriter.writeString(out, 6, record.getOrigin(), false);
        SafeParcelWriter.writeString(out, 7, record.getPeer(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public CredentialLookupRequest createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // The default is the shared immutable empty list; when field 5 is present,
        // createStringList supplies an ArrayList instead.
        List items = Collections.EMPTY_LIST;
        String category = "";
        String type = "";
        String origin = "";
        String peer = "";
        byte[] scopes = null;
        byte[] extras = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    scopes = SafeParcelReader.createByteArray(in, header);
                    break;
                case 2:
                    extras = SafeParcelReader.createByteArray(in, header);
                    break;
                case 3:
                    category = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    type = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    items = SafeParcelReader.createStringList(in, header);
                    break;
                case 6:
                    origin = SafeParcelReader.createString(in, header);
                    break;
                case 7:
                    peer = SafeParcelReader.createString(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new CredentialLookupRequest(scopes, extras, category, type, items, origin, peer);
    }

    @Override
    @NonNull
    public CredentialLookupRequest[] newArray(int size) {
        return new CredentialLookupRequest[size];
    }
}

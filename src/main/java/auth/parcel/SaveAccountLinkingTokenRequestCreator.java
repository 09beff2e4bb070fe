/*
 * Rebuilds a SaveAccountLinkingTokenRequest from a safe-parcel Parcel. It reads up to six tagged
 * fields (a PendingIntent, three strings, a string list and an int) into locals and then calls the
 * constructor once. Ids outside 1 to 6 are skipped, and any id that never appears leaves its local
 * at null or 0.
 */
package auth.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class SaveAccountLinkingTokenRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The int for id 6 defaults to 0 when that field is missing.
        int i = 0;
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        String field2 = null;
        String field3 = null;
        ArrayList<String> arrayList = null;
        String field5 = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // The switch works on the field id only; the full readHeader value is still passed on
            // so each reader knows the field's size.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
                    break;
                case 2:
                    field2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    // createStringList builds an ArrayList from the field. Without id 4 the
                    // constructor receives null, not an empty list.
                    arrayList = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments follow id order 1 to 6. Ids 2, 3 and 5 are all strings, so swapping them here
        // would compile but silently mix up their values.
        return new SaveAccountLinkingTokenRequest(pendingIntent, field2, field3, arrayList, field5, i);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new SaveAccountLinkingTokenRequest[i];
    }
}

/*
 * Maps a CredentialRequestItem to a six-field SafeParcel object and back. write emits the id,
 * request data, credential data, subtitle, display name and package name as fields 1 to 6.
 * createFromParcel reads them in any order into locals and passes those locals positionally to the
 * constructor.
 */
package app.credentials.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class DeviceSetupRequestCreator implements Parcelable.Creator<CredentialRequestItem> {

    public static void write(
            CredentialRequestItem credentialRequestItem,
            Parcel parcel,
            int flags) {
        // Each null value is omitted from the parcel because every write passes false for
        // writeNull.
        int min = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, credentialRequestItem.getId(), false);
        SafeParcelWriter.writeBundle(parcel, 2, credentialRequestItem.getRequestData(), false);
        SafeParcelWriter.writeBundle(parcel, 3, credentialRequestItem.getCredentialData(), false);
        SafeParcelWriter.writeString(parcel, 4, credentialRequestItem.getSubtitle(), false);
        SafeParcelWriter.writeString(parcel, 5, credentialRequestItem.getDisplayName(), false);
        SafeParcelWriter.writeString(parcel, 6, credentialRequestItem.getPackageName(), false);
        SafeParcelWriter.finishObjectHeader(parcel, min);
    }

    @Override
    @androidx.annotation.NonNull
    public final CredentialRequestItem createFromParcel(@androidx.annotation.NonNull Parcel parcel) {
        // Fields 1, 5 and 6 start as the empty string, while field 4 starts as null. An id,
        // display name or package name that was null or absent therefore comes back empty, but a
        // missing subtitle stays null.
        String str = "";
        String str2 = str;
        String str3 = str2;
        Bundle bundle = null;
        Bundle bundle2 = null;
        String str4 = null;
        int max = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < max) {
            int min = SafeParcelReader.readHeader(parcel);
            // A repeated field id overwrites the earlier value, so the last occurrence wins.
            switch (SafeParcelReader.getFieldId(min)) {
                case 1: {
                    str = SafeParcelReader.createString(parcel, min);
                } break;
                case 2: {
                    bundle = SafeParcelReader.createBundle(parcel, min);
                } break;
                case 3: {
                    bundle2 = SafeParcelReader.createBundle(parcel, min);
                } break;
                case 4: {
                    str4 = SafeParcelReader.createString(parcel, min);
                } break;
                case 5: {
                    str2 = SafeParcelReader.createString(parcel, min);
                } break;
                case 6: {
                    str3 = SafeParcelReader.createString(parcel, min);
                } break;
                default: {
                    SafeParcelReader.skipUnknownField(parcel, min);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, max);
        // The argument order must match the constructor's field order 1, 2, 3, 4, 5, 6, which is
        // why str4 comes before str2 and str3.
        return new CredentialRequestItem(str, bundle, bundle2, str4, str2, str3);
    }

    @Override
    @androidx.annotation.NonNull
    public final CredentialRequestItem[] newArray(int size) {
        return new CredentialRequestItem[size];
    }
}

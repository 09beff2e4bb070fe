/*
 * Converts a GetCredentialRequest to and from a four-field SafeParcel object. write emits the
 * values of d(), e(), f() and g() as fields 1 to 4. createFromParcel decodes field 1 as a typed
 * list of CredentialRequestItem, field 2 as a Bundle, field 3 as a String and field 4 as a
 * ResultReceiver.
 */
package app.credentials.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.identitycredentials.GetCredentialRequest;

import java.util.ArrayList;

public final class GetCredentialRequestCreator implements Parcelable.Creator<GetCredentialRequest> {

    public static void write(
            GetCredentialRequest credentialRequest,
            Parcel parcel,
            int flags) {
        int min = SafeParcelWriter.beginObjectHeader(parcel);
        // Each list element is written through its own writeToParcel, so its layout must agree
        // with the creator that reads it back.
        SafeParcelWriter.writeTypedList(parcel, 1, credentialRequest.d(), false);
        SafeParcelWriter.writeBundle(parcel, 2, credentialRequest.e(), false);
        SafeParcelWriter.writeString(parcel, 3, credentialRequest.f(), false);
        SafeParcelWriter.writeParcelable(parcel, 4, credentialRequest.g(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, min);
    }

    @Override
    @androidx.annotation.NonNull
    public final GetCredentialRequest createFromParcel(@androidx.annotation.NonNull Parcel parcel) {
        ArrayList list = null;
        String str = null;
        // Any field not found in the parcel is still null when the constructor runs.
        ResultReceiver resultReceiver = null;
        Bundle bundle = null;
        int max = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < max) {
            int min = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(min);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, min);
                        } else {
                            resultReceiver = SafeParcelReader.createParcelable(parcel, min, ResultReceiver.CREATOR);
                        }
                    } else {
                        str = SafeParcelReader.createString(parcel, min);
                    }
                } else {
                    bundle = SafeParcelReader.createBundle(parcel, min);
                }
            } else {
                // List elements are rebuilt one by one through CredentialRequestItem.CREATOR.
                list = SafeParcelReader.createTypedList(parcel, min, CredentialRequestItem.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, max);
        // Locals are passed in field order 1, 2, 3, 4, which differs from the order they are
        // declared in.
        return new GetCredentialRequest(list, bundle, str, resultReceiver);
    }

    @Override
    @androidx.annotation.NonNull
    public final GetCredentialRequest[] newArray(int size) {
        return new GetCredentialRequest[size];
    }
}

/*
 * Parcels an ImportCredentialsResult, whose single PendingIntent travels as SafeParcel field 1
 * inside an object header that records the payload length. createFromParcel scans headers up to
 * that length, keeps the last field 1 it sees and skips everything else.
 */
package app.credentials.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class IntentWrapperCreator implements Parcelable.Creator<ImportCredentialsResult> {
    public static void writeToParcel(ImportCredentialsResult wrapper, Parcel out, int flags) {
        // This call must be paired with the finishObjectHeader call below so that the reserved
        // length slot is filled in.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 1, wrapper.getPendingIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public ImportCredentialsResult createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Remains null when the parcel carries no field 1, including when writeToParcel was given
        // a null intent.
        PendingIntent pendingIntent = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(in, header);
            } else {
                pendingIntent = SafeParcelReader.createParcelable(in, header, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new ImportCredentialsResult(pendingIntent);
    }

    @Override
    @NonNull
    public ImportCredentialsResult[] newArray(int size) {
        return new ImportCredentialsResult[size];
    }
}

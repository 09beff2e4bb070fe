/*
 * Writes a GetCredentialResult as a SafeParcel object that holds one PendingIntent under field 1,
 * and restores it using PendingIntent.CREATOR. Any other field ids met while decoding are skipped
 * by size, and the result gets a null intent if field 1 never appears.
 */
package app.credentials.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class IntentHolderCreator implements Parcelable.Creator<GetCredentialResult> {
    public static void writeToParcel(GetCredentialResult holder, Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // The flags are passed on to the PendingIntent's own write, and a null intent is omitted
        // rather than marked as null.
        SafeParcelWriter.writeParcelable(out, 1, holder.getPendingIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public GetCredentialResult createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        PendingIntent pendingIntent = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(in, header);
            } else {
                pendingIntent = SafeParcelReader.createParcelable(in, header, PendingIntent.CREATOR);
            }
        }
        // Fails with a ParseException if the loop went past the end offset.
        SafeParcelReader.ensureAtEnd(in, end);
        return new GetCredentialResult(pendingIntent);
    }

    @Override
    @NonNull
    public GetCredentialResult[] newArray(int size) {
        return new GetCredentialResult[size];
    }
}

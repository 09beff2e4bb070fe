/*
 * Converts a ConditionalAction to and from SafeParcel form: a boolean under field 1 and a nested
 * PendingActionIntent under field 2. The nested value is decoded through that type's own CREATOR.
 * Decoding reads headers in a loop until the position reaches the end offset returned by
 * validateObjectHeader.
 */
package app.credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class ConditionalActionCreator implements Parcelable.Creator<ConditionalAction> {
    public static void writeToParcel(ConditionalAction action, Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBoolean(out, 1, action.getFlag());
        // The flags argument is passed on to the nested parcelable's own write, and a null intent
        // writes no field 2.
        SafeParcelWriter.writeParcelable(out, 2, action.getPendingActionIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public ConditionalAction createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Keeps true when field 1 is missing, although a parcel built by writeToParcel always
        // carries field 1.
        boolean flag = true;
        ConditionalAction.PendingActionIntent pendingActionIntent = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(in, header);
                } else {
                    pendingActionIntent = SafeParcelReader.createParcelable(in, header, ConditionalAction.PendingActionIntent.CREATOR);
                }
            } else {
                flag = SafeParcelReader.readBoolean(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        // The order of fields in the parcel does not matter here, because the values are passed
        // back in constructor order: flag, then intent.
        return new ConditionalAction(flag, pendingActionIntent);
    }

    @Override
    @NonNull
    public ConditionalAction[] newArray(int size) {
        return new ConditionalAction[size];
    }
}

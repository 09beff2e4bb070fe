/*
 * Serializes an ActionToggle into a Parcel in SafeParcel format and rebuilds it, storing the
 * boolean as field 1 and the nested PendingActionAlt as field 2. writeToParcel is a static helper
 * that takes the object, the parcel and the flags. createFromParcel reads fields in any order
 * until it reaches the end position recorded in the object header.
 */
package app.credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class ActionToggleCreator implements Parcelable.Creator<ActionToggle> {
    public static void writeToParcel(ActionToggle toggle, Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBoolean(out, 1, toggle.getFlag());
        // Because writeNull is false, a null PendingActionAlt writes nothing for field 2, and the
        // reader then keeps its null default.
        SafeParcelWriter.writeParcelable(out, 2, toggle.getPendingActionAlt(), flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public ActionToggle createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Defaults to true when field 1 is absent, although writeToParcel always emits field 1.
        boolean flag = true;
        ActionToggle.PendingActionAlt pendingActionAlt = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(in, header);
                } else {
                    pendingActionAlt = SafeParcelReader.createParcelable(in, header, ActionToggle.PendingActionAlt.CREATOR);
                }
            } else {
                flag = SafeParcelReader.readBoolean(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new ActionToggle(flag, pendingActionAlt);
    }

    @Override
    @NonNull
    public ActionToggle[] newArray(int size) {
        return new ActionToggle[size];
    }
}

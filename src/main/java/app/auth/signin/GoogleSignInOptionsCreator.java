/*
 * Decodes GoogleSignInOptions from a SafeParcel-formatted Parcel. The header gives the end
 * position, and a loop dispatches each field header by id into locals. The collected values go to
 * the GoogleSignInOptions constructor once the end is confirmed, and newArray returns typed arrays
 * for Parcel array reads.
 */
package app.auth.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

import app.auth.internal.GoogleSignInOptionsExtension;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields stay at these defaults: null for lists, account and strings, false for the
        // three request flags, 0 for the version. For example, a parcel holding only field 4 set
        // true produces options with idTokenRequested true and everything else at its default.
        int versionCode = 0;
        ArrayList scopes = null;
        Account account = null;
        String serverClientId = null;
        String hostedDomain = null;
        ArrayList extensions = null;
        String logSessionId = null;
        boolean idTokenRequested = false;
        boolean serverAuthCodeRequested = false;
        boolean forceCodeForRefreshToken = false;

        // Each iteration consumes one whole field, so the loop ends when the position reaches
        // objectEnd; a repeated field id leaves the last value read.
        while (parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 4:
                    idTokenRequested = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    serverAuthCodeRequested = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    forceCodeForRefreshToken = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    serverClientId = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    hostedDomain = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    extensions = SafeParcelReader.createTypedList(parcel, header, GoogleSignInOptionsExtension.CREATOR);
                    break;
                case 10:
                    logSessionId = SafeParcelReader.createString(parcel, header);
                    break;
                // Ids other than 1 to 10 are skipped using the length in their header.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws if the reads overran objectEnd or stopped short of it, rather than returning a
        // half-read object.
        SafeParcelReader.ensureAtEnd(parcel, objectEnd);
        return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInOptions[size];
    }
}

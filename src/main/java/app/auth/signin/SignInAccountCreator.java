/*
 * Reads a SignInAccount from a SafeParcel Parcel by dispatching field ids 4, 7 and 8 into the id,
 * the nested GoogleSignInAccount and the id token, then builds the result once the object end is
 * verified.
 */
package app.auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInAccountCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int valueEnd = SafeParcelReader.validateObjectHeader(parcel);

        // Unlike the account creator, the two strings default to empty rather than null, so a
        // parcel lacking field 4 or 8 still yields non-null strings; the nested account stays null
        // if field 7 is absent.
        String id = "";
        String idToken = "";
        GoogleSignInAccount account = null;
        while (parcel.dataPosition() < valueEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 4: {
                    id = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 7: {
                    account = SafeParcelReader.createParcelable(parcel, header,
                            GoogleSignInAccount.CREATOR);
                    break;
                }
                case 8:
                    idToken = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, valueEnd);
        return new SignInAccount(id, account, idToken);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInAccount[size];
    }
}

/*
 * Receiving side of the callback binder. It decodes incoming transactions and forwards them to the
 * two abstract callback methods that subclasses implement.
 */
package norleria;

import android.accounts.Account;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.auth.B_2;
import com.google.android.gms.internal.auth.c0_2;

public abstract class NorleRiaCallbackStub extends B_2 implements NorleRiaCallback {
    public NorleRiaCallbackStub() {
        super("com.google.android.gms.auth.account.INorleRiaCallback");
    }

    /**
     * Code 1 carries an Account parcelable and code 2 a boolean encoded as an int, where any
     * nonzero value means true. Any other code returns false, so it is reported as unhandled.
     */
    @Override
    public final boolean g2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            Account account = (Account) c0_2.a(data, Account.CREATOR);
            c0_2.b(data);
            onAccountResolved(account);
        } else if (code != 2) {
            return false;
        } else {
            int parcelFlags = c0_2.b;
            boolean enabled = data.readInt() != 0;
            c0_2.b(data);
            onNorleRiaEnabled(enabled);
        }
        return true;
    }
}

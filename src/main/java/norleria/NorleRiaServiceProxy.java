/*
 * Client-side binder proxy. Each method fills the parcel returned by g2 and passes it to i2 with a
 * fixed code: setEnabled uses 1, requestAccount 2 and removeAccount 3.
 */
package norleria;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.auth.a_2;
import com.google.android.gms.internal.auth.c0_2;

public final class NorleRiaServiceProxy extends a_2 implements NorleRiaService {
    public NorleRiaServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.account.INorleRiaService");
    }

    /**
     * Write order must match the reading order on the service side: the callback first, then the
     * name.
     */
    @Override
    public final void requestAccount(NorleRiaCallback norleRiaCallback, String name) throws RemoteException {
        Parcel parcel = g2();
        c0_2.d(parcel, norleRiaCallback);
        parcel.writeString(name);
        i2(2, parcel);
    }

    /**
     * The callback is written before the account, again matching the order expected by the
     * receiver.
     */
    @Override
    public final void removeAccount(NorleRiaCallback norleRiaCallback, Account account) throws RemoteException {
        Parcel parcel = g2();
        c0_2.d(parcel, norleRiaCallback);
        c0_2.c(parcel, account);
        i2(3, parcel);
    }

    @Override
    public final void setEnabled(boolean enabled) throws RemoteException {
        Parcel parcel = g2();
        int parcelFlags = c0_2.b;
        // The boolean is sent as the int 1 or 0.
        parcel.writeInt(enabled ? 1 : 0);
        i2(1, parcel);
    }
}

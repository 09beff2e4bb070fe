/*
 * Binder callback interface through which the remote side reports a resolved account, which may be
 * null, or the enabled state.
 */
package norleria;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface NorleRiaCallback extends IInterface {
    void onAccountResolved(@Nullable Account account) throws RemoteException;

    void onNorleRiaEnabled(boolean enabled) throws RemoteException;
}

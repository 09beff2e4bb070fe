/*
 * Binder interface with three calls: account requests and removals report back through the given
 * callback, while setEnabled takes none.
 */
package norleria;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

public interface NorleRiaService extends IInterface {
    void requestAccount(NorleRiaCallback norleRiaCallback, String name) throws RemoteException;

    void removeAccount(NorleRiaCallback norleRiaCallback, Account account) throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;
}

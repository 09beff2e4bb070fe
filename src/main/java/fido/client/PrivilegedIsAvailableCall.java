/*
 * Connects Fido2PrivilegedApiClient.isAvailable to the remote service. accept casts the connected
 * client to D2_2, wraps the task source in a PrivilegedIsAvailableCallback and calls l2 on the
 * G2_2 service with it. IsAvailableCall uses I2_2 and L2_2 instead.
 */
package fido.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.fido.D2_2;
import com.google.android.gms.internal.fido.G2_2;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PrivilegedIsAvailableCall implements RemoteCall {
    public final Fido2PrivilegedApiClient client;

    public PrivilegedIsAvailableCall(Fido2PrivilegedApiClient client) {
        this.client = client;
    }

    @Override
    public final void accept(Object clientObj, Object taskObj) throws RemoteException {
        // A client of any other type makes this cast throw ClassCastException.
        BaseGmsClient client = (D2_2) clientObj;
        TaskCompletionSource completionSource = (TaskCompletionSource) taskObj;
        PrivilegedIsAvailableCallback callback = new PrivilegedIsAvailableCallback(this.client, completionSource);
        ((G2_2) client.getService()).l2(callback);
    }
}

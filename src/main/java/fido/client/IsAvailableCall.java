/*
 * Connects Fido2ApiClient.isAvailable to the remote service. That method registers this object
 * with a TaskApiCall, and accept then receives the connected client and the task source. It wraps
 * the source in an IsAvailableCallback and passes that callback to k2 on the service.
 */
package fido.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.fido.I2_2;
import com.google.android.gms.internal.fido.L2_2;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IsAvailableCall implements RemoteCall {
    public final Fido2ApiClient client;

    public IsAvailableCall(Fido2ApiClient client) {
        this.client = client;
    }

    @Override
    public final void accept(Object clientObj, Object taskObj) throws RemoteException {
        // The cast throws ClassCastException if the object is not an I2_2. Holding the result as
        // BaseGmsClient gives access to getService().
        BaseGmsClient client = (I2_2) clientObj;
        TaskCompletionSource completionSource = (TaskCompletionSource) taskObj;
        // The callback keeps the task source, so whatever reaches it ends up in the Task that
        // isAvailable returned.
        IsAvailableCallback callback = new IsAvailableCallback(this.client, completionSource);
        ((L2_2) client.getService()).k2(callback);
    }
}

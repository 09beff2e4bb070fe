/*
 * Connects the deprecated Fido2PrivilegedApiClient.getRegisterResult to the remote service. accept
 * wraps the task source in a PrivilegedRegisterResultCallback and calls j2 with that callback and
 * the request. The service call matches PrivilegedRegisterIntentCall. Only the callback differs:
 * it wraps the PendingIntent instead of passing it on.
 */
package fido.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.fido.D2_2;
import com.google.android.gms.internal.fido.G2_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import fido.data.PrivilegedRegisterRequest;

public final class PrivilegedRegisterResultCall implements RemoteCall {
    public final Fido2PrivilegedApiClient client;
    /**
     * The request is handed to j2 as given, and nothing here checks it.
     */
    public final PrivilegedRegisterRequest request;

    public PrivilegedRegisterResultCall(Fido2PrivilegedApiClient client, PrivilegedRegisterRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void accept(Object clientObj, Object taskObj) throws RemoteException {
        BaseGmsClient client = (D2_2) clientObj;
        TaskCompletionSource completionSource = (TaskCompletionSource) taskObj;
        PrivilegedRegisterResultCallback callback = new PrivilegedRegisterResultCallback(this.client, completionSource);
        ((G2_2) client.getService()).j2(callback, request);
    }
}

/*
 * Connects the deprecated Fido2PrivilegedApiClient.getSignResult to the remote service. accept
 * wraps the task source in a PrivilegedSignResultCallback and calls k2 with that callback and the
 * request. This matches PrivilegedSignIntentCall except that its callback wraps the PendingIntent.
 */
package fido.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.fido.D2_2;
import com.google.android.gms.internal.fido.G2_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import fido.data.PrivilegedSignRequest;

public final class PrivilegedSignResultCall implements RemoteCall {
    public final Fido2PrivilegedApiClient client;
    /**
     * The sign request is passed to k2 unchanged, and nothing here checks it.
     */
    public final PrivilegedSignRequest request;

    public PrivilegedSignResultCall(Fido2PrivilegedApiClient client, PrivilegedSignRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void accept(Object clientObj, Object taskObj) throws RemoteException {
        BaseGmsClient client = (D2_2) clientObj;
        TaskCompletionSource completionSource = (TaskCompletionSource) taskObj;
        PrivilegedSignResultCallback callback = new PrivilegedSignResultCallback(this.client, completionSource);
        ((G2_2) client.getService()).k2(callback, request);
    }
}

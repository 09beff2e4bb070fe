/*
 * Connects the deprecated Fido2ApiClient.getRegisterResult to the remote service. accept casts the
 * connected client to I2_2, wraps the task source in a RegisterResultCallback and calls i2 with
 * that callback and the request. The service call matches RegisterIntentCall; only the shape of
 * the result differs.
 */
package fido.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.fido.fido2.api.common.d_2;
import com.google.android.gms.internal.fido.I2_2;
import com.google.android.gms.internal.fido.L2_2;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegisterResultCall implements RemoteCall {
    public final Fido2ApiClient client;
    /**
     * The registration request, handed to i2 unchanged.
     */
    public final d_2 request;

    public RegisterResultCall(Fido2ApiClient client, d_2 request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void accept(Object clientObj, Object taskObj) throws RemoteException {
        BaseGmsClient client = (I2_2) clientObj;
        TaskCompletionSource completionSource = (TaskCompletionSource) taskObj;
        RegisterResultCallback callback = new RegisterResultCallback(this.client, completionSource);
        ((L2_2) client.getService()).i2(callback, request);
    }
}

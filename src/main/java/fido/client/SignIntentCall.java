/*
 * Connects Fido2ApiClient.getSignIntent to the remote service. accept casts the connected client
 * to I2_2, wraps the task source in a SignIntentCallback and calls j2 on the L2_2 service with
 * that callback and the sign request. SignResultCall makes the same j2 call and differs only in
 * its callback.
 */
package fido.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.fido.I2_2;
import com.google.android.gms.internal.fido.L2_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import fido.data.SignRequest;

public final class SignIntentCall implements RemoteCall {
    public final Fido2ApiClient client;
    /**
     * The sign request, passed to j2 unchanged.
     */
    public final SignRequest request;

    public SignIntentCall(Fido2ApiClient client, SignRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void accept(Object clientObj, Object taskObj) throws RemoteException {
        BaseGmsClient client = (I2_2) clientObj;
        TaskCompletionSource completionSource = (TaskCompletionSource) taskObj;
        SignIntentCallback callback = new SignIntentCallback(this.client, completionSource);
        ((L2_2) client.getService()).j2(callback, request);
    }
}

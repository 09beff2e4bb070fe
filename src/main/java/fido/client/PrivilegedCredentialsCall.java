/*
 * Connects Fido2PrivilegedApiClient.getCredentials to the remote service. accept receives the
 * connected D2_2 client and the task source, and wraps the source in a
 * PrivilegedCredentialsCallback. It then calls i2 on the service with that callback and the
 * relying-party string.
 */
package fido.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.fido.D2_2;
import com.google.android.gms.internal.fido.G2_2;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PrivilegedCredentialsCall implements RemoteCall {
    public final Fido2PrivilegedApiClient client;
    /**
     * The relying-party string given to getCredentials, passed to i2 unchanged.
     */
    public final String query;

    public PrivilegedCredentialsCall(Fido2PrivilegedApiClient client, String query) {
        this.client = client;
        this.query = query;
    }

    @Override
    public final void accept(Object clientObj, Object taskObj) throws RemoteException {
        BaseGmsClient client = (D2_2) clientObj;
        TaskCompletionSource completionSource = (TaskCompletionSource) taskObj;
        PrivilegedCredentialsCallback callback = new PrivilegedCredentialsCallback(this.client, completionSource);
        ((G2_2) client.getService()).i2(callback, query);
    }
}

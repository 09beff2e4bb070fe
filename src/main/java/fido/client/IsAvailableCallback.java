/*
 * Holds the task source of an isAvailable call and forwards each service reply to it. F passes the
 * boolean on as it is, and d first turns a Status into an ApiException.
 */
package fido.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.g0_2;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IsAvailableCallback extends g0_2 {
    public final TaskCompletionSource completionSource;

    public IsAvailableCallback(Fido2ApiClient client, TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void F(boolean data) throws RemoteException {
        completionSource.c(data);
    }

    @Override
    public final void d(Status status) throws RemoteException {
        // The ApiException carries the Status, so the caller can still read the status code from
        // it.
        ApiException exception = new ApiException(status);
        completionSource.d(exception);
    }
}

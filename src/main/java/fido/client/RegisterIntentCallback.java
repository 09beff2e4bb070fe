/*
 * Completes a getRegisterIntent task through TaskUtil.setResultOrApiException. A successful Status
 * sets the PendingIntent as the result, and any other Status fails the task with an ApiException.
 */
package fido.client;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.J2_2;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegisterIntentCallback extends J2_2 {
    public final TaskCompletionSource completionSource;

    public RegisterIntentCallback(Fido2ApiClient client, TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void a(Status status, PendingIntent data) throws RemoteException {
        TaskUtil.setResultOrApiException(status, data, completionSource);
    }
}

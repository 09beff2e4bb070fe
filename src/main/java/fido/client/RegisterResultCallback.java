/*
 * Completes a getRegisterResult task. The PendingIntent is wrapped in a new y2_2, and
 * TaskUtil.setResultOrApiException sets that wrapper as the result for a successful Status. For
 * any other Status it fails the task with an ApiException.
 */
package fido.client;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.J2_2;
import com.google.android.gms.internal.fido.y2_2;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegisterResultCallback extends J2_2 {
    public final TaskCompletionSource completionSource;

    public RegisterResultCallback(Fido2ApiClient client, TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void a(Status status, PendingIntent data) throws RemoteException {
        // The wrapper is made before the Status is checked, so a failed call still builds one and
        // then drops it.
        TaskUtil.setResultOrApiException(status, new y2_2(data), completionSource);
    }
}

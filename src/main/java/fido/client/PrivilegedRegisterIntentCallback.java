/*
 * Completes a getRegisterIntent task through TaskUtil.setResultOrApiException. A successful Status
 * sets the PendingIntent as the result, and any other Status fails the task with an ApiException.
 */
package fido.client;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.E2_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.annotation.Nullable;

public final class PrivilegedRegisterIntentCallback extends E2_2 {
    public final TaskCompletionSource completionSource;

    public PrivilegedRegisterIntentCallback(Fido2PrivilegedApiClient client, TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void a(Status status, @Nullable PendingIntent data) {
        TaskUtil.setResultOrApiException(status, data, completionSource);
    }
}

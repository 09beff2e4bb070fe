/*
 * Completes a getRegisterResult task. The PendingIntent, which may be null, is wrapped in a new
 * y2_2. The wrapper and the Status then go to TaskUtil.setResultOrApiException, which sets the
 * wrapper as the result on success or fails the task with an ApiException.
 */
package fido.client;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.E2_2;
import com.google.android.gms.internal.fido.y2_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.annotation.Nullable;

public final class PrivilegedRegisterResultCallback extends E2_2 {
    public final TaskCompletionSource completionSource;

    public PrivilegedRegisterResultCallback(Fido2PrivilegedApiClient client, TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void a(Status status, @Nullable PendingIntent data) {
        // The wrapper is built even when the Status reports a failure, and in that case it is
        // dropped.
        TaskUtil.setResultOrApiException(status, new y2_2(data), completionSource);
    }
}

/*
 * Forwards the replies of a getCredentials request to its task source. k0 passes the list on as it
 * is, and d wraps a Status in an ApiException first.
 */
package fido.client;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.h1_2;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PrivilegedCredentialsCallback extends h1_2 {
    public final TaskCompletionSource completionSource;

    public PrivilegedCredentialsCallback(Fido2PrivilegedApiClient client, TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void d(Status status) {
        ApiException exception = new ApiException(status);
        completionSource.d(exception);
    }

    /**
     * The list parameter is a raw type, so nothing here checks that its elements are the
     * FidoCredentialDetails that getCredentials declares.
     */
    @Override
    public final void k0(java.util.List data) {
        completionSource.c(data);
    }
}

/*
 * Contract for requesting authorization. authorize starts an asynchronous Task that yields an
 * AuthorizationResult. getAuthorizationResult rebuilds a result from an Intent the caller
 * received.
 */
package auth.parcel;

import android.content.Intent;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.HasApiKey;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AuthorizationClient extends HasApiKey<SessionOptions> {
    @NonNull
    com.google.android.gms.tasks.Task<AuthorizationResult> authorize(@NonNull AuthorizationRequest request);

    /**
     * data may be null; failure is reported through the declared ApiException.
     */
    @NonNull
    AuthorizationResult getAuthorizationResult(@Nullable Intent data) throws ApiException;
}

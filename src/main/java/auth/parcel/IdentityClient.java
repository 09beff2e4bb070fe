/*
 * Declares a client, keyed by IdentityOptions through HasApiKey, that saves account-linking tokens
 * and save requests as asynchronous Tasks. It also turns a result Intent, which may be null, into
 * a Status.
 */
package auth.parcel;

import android.content.Intent;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IdentityClient extends HasApiKey<IdentityOptions>
{

   @NonNull
   Task<SaveAccountLinkingTokenResult> saveAccountLinkingToken(@NonNull SaveAccountLinkingTokenRequest request);

   @Deprecated
   @NonNull
   Task<SaveResult> save(@NonNull SaveRequest request);

   @NonNull
   Status getStatusFromIntent(@Nullable Intent intent);
}

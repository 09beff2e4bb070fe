/*
 * Builds the connected client object the same way as AccountTransferClientBuilder. This copy is
 * the one that AccountTransferClient.clientBuilder instantiates.
 */
package app.accounttransfer;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class AccountTransferClientBuilderCopy extends Api.AbstractClientBuilder {

  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
    // The options come back as the object given to the GoogleApi constructor, so a different type
    // fails this cast.
    ChatComposerStateHolder chatComposerStateHolder = (ChatComposerStateHolder) obj;
    return new com.google.android.gms.internal.auth.q_2(context, looper, clientSettings, chatComposerStateHolder, connectionCallbacks, onConnectionFailedListener);
  }

}

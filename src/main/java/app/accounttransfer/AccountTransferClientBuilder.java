/*
 * Builds the connected client for the account-transfer API. The GoogleApi machinery calls
 * buildClient with the context, looper, settings, options object and connection callbacks. It then
 * returns a q_2 built from all of them.
 */
package app.accounttransfer;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class AccountTransferClientBuilder extends Api.AbstractClientBuilder {

  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
    // An options object of any other type fails here with ClassCastException.
    ChatComposerStateHolder chatComposerStateHolder = (ChatComposerStateHolder) obj;
    return new com.google.android.gms.internal.auth.q_2(context, looper, clientSettings, chatComposerStateHolder, connectionCallbacks, onConnectionFailedListener);
  }

}

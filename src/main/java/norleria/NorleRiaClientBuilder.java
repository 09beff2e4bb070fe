/*
 * Builder registered with NorleRia.API; GoogleApi calls buildClient to create the connection-level
 * client when it needs one.
 */
package norleria;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth.n_2;

public final class NorleRiaClientBuilder extends Api.AbstractClientBuilder {
    /**
     * The options argument is not passed on, which fits the NoOptions API. The context, looper,
     * settings and both connection listeners go to n_2.
     */
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new n_2(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}

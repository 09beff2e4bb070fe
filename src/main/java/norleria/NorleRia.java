/*
 * Entry point that wires up the API descriptor and hands out clients. The static block builds the
 * client key and the builder first, because the Api constructor takes both. It then exposes them
 * together with the legacy interface instance.
 */
package norleria;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.m_2;

import androidx.annotation.NonNull;

public class NorleRia {
    public static final Api.ClientKey CLIENT_KEY;
    public static final Api.AbstractClientBuilder CLIENT_BUILDER;
    @NonNull
    public static final Api<Api.ApiOptions.NoOptions> API;
    @Deprecated
    @NonNull
    public static final NorleRiaApi WORK_ACCOUNT_API;

    /**
     * Each call creates a new client; nothing is cached between calls to either overload.
     */
    @NonNull
    public static NorleRiaClient getClient(@NonNull Activity activity) {
        return new NorleRiaClient(activity);
    }

    @NonNull
    public static NorleRiaClient getClient(@NonNull Context context) {
        return new NorleRiaClient(context);
    }

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        CLIENT_KEY = clientKey;
        NorleRiaClientBuilder accountClientBuilder = new NorleRiaClientBuilder();
        CLIENT_BUILDER = accountClientBuilder;
        API = new Api<>("NorleRia.API", accountClientBuilder, clientKey);
        WORK_ACCOUNT_API = new m_2();
    }
}

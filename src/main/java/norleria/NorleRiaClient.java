/*
 * Task-based client for account operations. Each public method issues the matching call on the
 * deprecated NorleRiaApi through this client's GoogleApiClient view and converts the pending
 * result into a Task. getAccount yields the Account, while removeAccount and setNorleRiaEnabled
 * yield Void.
 */
package norleria;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.internal.auth.m_2;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

/**
 * Both constructors bind to NorleRia.API with no options and default settings.
 */
public class NorleRiaClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    /**
     * Each constructor assigns a new instance here, so every client holds its own.
     */
    public final NorleRiaApi norleRiaApi;

    public NorleRiaClient(@NonNull Activity activity) {
        super(activity, NorleRia.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.norleRiaApi = new m_2();
    }

    @NonNull
    public Task<Account> getAccount(@NonNull String name) {
        // The converter casts the completed result to NorleRiaResult to pull out the Account.
        return PendingResultUtil.toTask(this.norleRiaApi.getNorleRia(asGoogleApiClient(), name), new AccountResultConverter(this));
    }

    /**
     * toVoidTask keeps only the success or failure of the pending result and completes the task
     * with no value.
     */
    @NonNull
    public Task<Void> removeAccount(@NonNull Account account) {
        return PendingResultUtil.toVoidTask(this.norleRiaApi.removeNorleRia(asGoogleApiClient(), account));
    }

    /**
     * Goes through setNorleRiaEnabledAsync, the variant that returns a pending result, because a
     * Task needs something to complete from.
     */
    @NonNull
    public Task<Void> setNorleRiaEnabled(boolean enabled) {
        return PendingResultUtil.toVoidTask(this.norleRiaApi.setNorleRiaEnabledAsync(asGoogleApiClient(), enabled));
    }

    public NorleRiaClient(@NonNull Context context) {
        super(context, NorleRia.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.norleRiaApi = new m_2();
    }
}

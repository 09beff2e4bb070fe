package norleria;

import android.accounts.Account;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import androidx.annotation.NonNull;

/**
 * Older GoogleApiClient-based interface. NorleRiaClient wraps the same calls as Tasks.
 */
@Deprecated
public interface NorleRiaApi {

    @Deprecated
    public interface NorleRiaResult extends Result {
        @NonNull
        Account getAccount();
    }

    /**
     * Returns nothing, unlike setNorleRiaEnabledAsync, which gives a pending result.
     */
    @Deprecated
    void setNorleRiaEnabled(@NonNull GoogleApiClient googleApiClient, boolean enabled);

    /**
     * The result exposes the Account through NorleRiaResult once it completes.
     */
    @Deprecated
    @NonNull
    PendingResult<NorleRiaResult> getNorleRia(@NonNull GoogleApiClient googleApiClient, @NonNull String name);

    @Deprecated
    @NonNull
    PendingResult<Result> removeNorleRia(@NonNull GoogleApiClient googleApiClient, @NonNull Account account);

    @Deprecated
    @NonNull
    PendingResult<Result> setNorleRiaEnabledAsync(@NonNull GoogleApiClient googleApiClient, boolean enabled);
}

package fido.client;

import android.app.Activity;
import android.content.IntentSender;

import androidx.annotation.NonNull;

/**
 * A result handle returned from the FIDO2 registration and sign operations.
 * Use canLaunch() to check if there is a result to launch and use {@link #launch(Activity, int)} to launch it.
 *
 * @see Fido2ApiClient#getRegisterResult(com.google.android.gms.fido.fido2.api.common.d_2)
 * @see Fido2ApiClient#getSignResult(fido.data.SignRequest)
 */
@Deprecated
public interface FidoPendingResult {

    /**
     * Launches the pending intent handle to get the result for registration and sign operations.
     *
     * @param activity    The {@link Activity} to launch from.
     * @param intentResId The integer passed along with the launch.
     */
    public void launch(@NonNull Activity activity, int intentResId) throws IntentSender.SendIntentException;

    /**
     * Checks whether the result is ready to launch.
     *
     * @return {@code true} if the result is ready to launch, {@code false} otherwise.
     */
    public boolean canLaunch();
}

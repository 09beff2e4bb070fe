/*
 * Pulls the Account out of a finished NorleRiaResult so PendingResultUtil can complete a Task with
 * it. The constructor does not keep the client passed to it.
 */
package norleria;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;

public final class AccountResultConverter implements PendingResultUtil.ResultConverter {
    public AccountResultConverter(NorleRiaClient norleRiaClient) {
    }

    @Override
    public final Object convert(Result result) {
        return ((NorleRiaApi.NorleRiaResult) result).getAccount();
    }
}

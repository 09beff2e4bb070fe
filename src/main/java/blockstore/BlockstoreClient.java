/*
 * Declares the asynchronous client operations, each returning a Task that completes later, plus
 * the per-key byte limit, key-count limit and default key that the request classes share.
 */
package blockstore;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

public interface BlockstoreClient extends HasApiKey<Api.ApiOptions.NoOptions> {
    @NonNull
    Task<RetrieveBytesResponse> retrieveBytes(@NonNull RetrieveBytesRequest request);

    @NonNull
    Task<Integer> storeBytes(@NonNull StoreBytesDataRequest request);

    @NonNull
    Task<Boolean> isEncryptionAvailable();

    @NonNull
    Task<Boolean> deleteBytes(@NonNull DeleteBytesRequest request);

    @Deprecated
    @NonNull
    Task<byte[]> retrieveDefaultBytes();

    int MAX_BYTES_PER_KEY = 4096;
    int MAX_KEY_COUNT = 16;

    /**
     * Store requests fall back to this key when no key is set.
     */
    @NonNull
    String DEFAULT_KEY = "com.google.android.gms.auth.blockstore.DEFAULT_BYTES_DATA_KEY";
}

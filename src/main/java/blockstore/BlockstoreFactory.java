/*
 * The only entry point for getting a client; each call builds a new BlockstoreClientImpl around
 * the given context.
 */
package blockstore;

import android.content.Context;

import androidx.annotation.NonNull;
import internal.BlockstoreClientImpl;

public final class BlockstoreFactory {
    @NonNull
    public static BlockstoreClient create(@NonNull Context context) {
        return new BlockstoreClientImpl(context);
    }
}

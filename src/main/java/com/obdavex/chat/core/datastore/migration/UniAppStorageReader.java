package com.obdavex.chat.core.datastore.migration;

import kotlin.coroutines.Continuation;

import app.annotations2.NonNull;
import app.annotations2.Nullable;

/**
 * Source of the legacy uni-app storage snapshot read by the migration.
 */
public interface UniAppStorageReader {
    /**
     * Suspend-style call. It returns the snapshot directly, or suspends and later resumes the
     * continuation.
     */
    @Nullable
    Object read(@NonNull Continuation<? super UniAppStorageSnapshot> continuation);
}

package com.obdavex.chat.core.datastore.migration;

import kotlin.coroutines.Continuation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

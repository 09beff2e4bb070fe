/*
 * Contract to query and mark, per session id, a shown flag.
 */
package com.obdavex.chat.feature.match.data;

import org.jetbrains.annotations.NotNull;

public interface FilterGuideStore {
    boolean isShown(@NotNull String sessionId);

    void markShown(@NotNull String sessionId);
}

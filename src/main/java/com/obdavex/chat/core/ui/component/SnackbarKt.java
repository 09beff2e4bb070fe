/*
 * Extension-style helpers over the Material3 SnackbarHostState. showSnackbarDefault fills in an
 * omitted action label and delegates to showSnackbar, which returns the host's SnackbarResult
 * through the continuation.
 */
package com.obdavex.chat.core.ui.component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarDuration;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.SnackbarResult;

import kotlin.coroutines.Continuation;

/**
 * 先关闭当前正在显示的 Snackbar，再显示新消息，新消息无需排队等待。
 */
public final class SnackbarKt {
    public static Object showSnackbarDefault(SnackbarHostState snackbarHostState, String message, String actionLabel, Continuation continuation, int mask, Object marker) {
        // Bit 2 of mask marks actionLabel as omitted, so it becomes null and the snackbar gets the
        // short duration.
        if ((mask & 2) != 0) {
            actionLabel = null;
        }
        return showSnackbar(snackbarHostState, message, actionLabel, (Continuation<? super SnackbarResult>) continuation);
    }
    
    @Nullable
    public static final Object showSnackbar(@NotNull SnackbarHostState $this$showSnackbar, @NotNull String message, @Nullable String actionLabel, @NotNull Continuation<? super SnackbarResult> continuation) {
        final SnackbarData $this$apply = $this$showSnackbar.getCurrentSnackbarData();
        if ($this$apply != null) {
            $this$apply.dismiss();
        }
        // With no action the duration is Short. With an action the snackbar stays Indefinite until
        // the action is tapped or it is dismissed, and no dismiss action is added.
        return $this$showSnackbar.showSnackbar(message, actionLabel, false,
                actionLabel == null ? SnackbarDuration.Short : SnackbarDuration.Indefinite, continuation);
    }
}

package com.obdavex.chat.core.ui.component;

import T9.k_2;
import T9.l_2;

import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.SnackbarResult;

import kotlin.coroutines.Continuation;

/**
 * 先关闭当前正在显示的 Snackbar，再显示新消息，新消息无需排队等待。
 */
public final class SnackbarKt {
    public static Object showSnackbarDefault(SnackbarHostState snackbarHostState, String message, String actionLabel, Continuation continuation, int mask, Object marker) {
        // Bit 2 set means the caller omitted actionLabel, so it defaults to null.
        if ((mask & 2) != 0) {
            actionLabel = null;
        }
        return showSnackbar(snackbarHostState, message, actionLabel, (Continuation<? super SnackbarResult>) continuation);
    }
    
    @l_2
    public static final Object showSnackbar(@k_2 SnackbarHostState $this$showSnackbar, @k_2 String message, @l_2 String actionLabel, @k_2 Continuation<? super SnackbarResult> continuation) {
        final SnackbarData $this$apply = $this$showSnackbar.b();
        // Null means there is nothing to dismiss; the new message is shown either way.
        if ($this$apply != null) {
            $this$apply.dismiss();
        }
        return SnackbarHostState.f($this$showSnackbar, message, actionLabel, false, null, continuation, 12, null);
    }
}

package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * A confirm/cancel question on the app's alert dialog: the title, the message and any extra content
 * below it. While loading, the confirm button shows progress and cancel is disabled.
 */
@Composable
fun AppConfirmDialog(
    title: String,
    message: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit = onDismiss,
    content: @Composable ColumnScope.() -> Unit = {},
    confirmText: String = stringResource(android.R.string.ok),
    cancelText: String = stringResource(android.R.string.cancel),
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    isLoading: Boolean = false,
) {
    AppAlertDialog(
        onDismissRequest = onDismiss,
        confirmText = confirmText,
        onConfirm = onConfirm,
        title = { Text(title) },
        text = {
            Text(message)
            content()
        },
        dismissText = cancelText,
        onDismiss = onCancel,
        confirmLoading = isLoading,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
    )
}

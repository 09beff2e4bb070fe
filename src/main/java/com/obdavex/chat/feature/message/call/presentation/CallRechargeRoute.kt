package com.obdavex.chat.feature.message.call.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog

/**
 * The recharge prompt a call's balance error raises over the app: its message, the recharge action
 * and cancel. Either choice finishes the prompt (the wallet's recharge is not in the build).
 */
@Composable
fun CallRechargeRoute(
    prompt: CallRechargePrompt,
    onFinished: () -> Unit,
) {
    AppAlertDialog(
        onDismissRequest = onFinished,
        confirmText = stringResource(R.string.call_recharge_action),
        onConfirm = onFinished,
        text = { Text(prompt.message) },
        dismissText = stringResource(R.string.cancel),
    )
}

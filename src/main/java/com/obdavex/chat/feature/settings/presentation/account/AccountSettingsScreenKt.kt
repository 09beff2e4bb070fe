/*
 * Draws the account settings screen from an AccountSettingsUiState and reports every user action
 * through callbacks, without keeping any state of its own. AccountSettingsScreen builds a Scaffold
 * with a top bar and hands the state to AccountSettingsBody. The body chooses between a load-error
 * view with a retry button and AccountContent, a LazyColumn holding an account details card and
 * the action buttons. The resume button does not send a request directly: it calls the
 * show-confirmation callback, and the dialog drawn outside the Scaffold sends the confirm or
 * dismiss callbacks while state.isResumeSingleConfirmationVisible is true.
 */
package com.obdavex.chat.feature.settings.presentation.account

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppTopBar
import androidx.compose.ui.res.stringResource
import account.model.AccountInfo

/**
 * 账号设置内容。
 *
 * @param onLogout 退出登录动作。
 * @param onDeactivateAccount 注销账号动作。
 * @param onRetry 恢复单设备按钮动作。
 */
@Composable
internal fun AccountContent(
    account: AccountInfo,
    isLoggingOut: Boolean,
    isActionLoading: Boolean,
    resumeError: AccountSettingsError?,
    onLogout: () -> Unit,
    onDeactivateAccount: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier,
) {
    // 任一操作进行中时禁用全部操作按钮
    val isBusy = isLoggingOut || isActionLoading
    // The list has two items with fixed keys. The content padding puts 15dp above the details card
    // and 32dp below the last button.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(top = 15.dp, bottom = 32.dp),
    ) {
        item(key = "account_values") {
            AccountValuesItem(account)
        }
        item(key = "actions") {
            AccountActionsItem(
                account = account,
                isLoggingOut = isLoggingOut,
                isBusy = isBusy,
                isActionLoading = isActionLoading,
                resumeError = resumeError,
                onLogout = onLogout,
                onDeactivateAccount = onDeactivateAccount,
                onRetry = onRetry,
            )
        }
    }

}

/**
 * 账号信息区域。
 *
 * @param account 账号信息。
 */
@Composable
private fun LazyItemScope.AccountValuesItem(
    account: AccountInfo,
) {
    // Modifier order shapes the card. The 16dp horizontal padding comes before clip and
    // background, so the white card is inset from the screen edges. The 6dp vertical padding comes
    // after the background, so that space is inside the white card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color = Color.White)
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The four rows always appear in this order. Empty fields are not hidden; AccountValueRow
        // shows "-" for them instead.
        AccountValueRow(R.string.mobileLabel, value = account.mobile)
        AccountValueRow(R.string.weChatLabel, value = account.weChat)
        AccountValueRow(R.string.appleEmailLabel, value = account.appleEmail)
        AccountValueRow(R.string.emailLabel, value = account.email)
    }

}

/**
 * 退出登录与注销账号操作区域。
 *
 * @param isLoggingOut 是否正在退出登录。
 * @param isBusy 是否有操作正在进行。
 * @param isActionLoading 恢复单设备请求是否进行中。
 * @param onLogout 退出登录动作。
 * @param onDeactivateAccount 注销账号动作。
 * @param onRetry 恢复单设备按钮动作。
 */
@Composable
private fun LazyItemScope.AccountActionsItem(
    account: AccountInfo,
    isLoggingOut: Boolean,
    isBusy: Boolean,
    isActionLoading: Boolean,
    resumeError: AccountSettingsError?,
    onLogout: () -> Unit,
    onDeactivateAccount: () -> Unit,
    onRetry: () -> Unit,
) {
    // This 60dp gap sits at the top of the actions item and separates the buttons from the details
    // card.
    Spacer(Modifier.height(60.dp))
    // The logout button shows a spinner only while logging out, but it is disabled while either
    // logout or the resume request is running.
    AccountActionButton(
        iconRes = R.drawable.logout,
        labelRes = R.string.logout,
        showLoading = isLoggingOut,
        enabled = !isBusy,
        onClick = onLogout,
    )
    Spacer(Modifier.height(15.dp))
    // Deactivation has no loading flag here, so this button never shows a spinner. It is still
    // disabled while another action is running.
    AccountActionButton(
        iconRes = R.drawable.deactivate,
        labelRes = R.string.deactivate,
        showLoading = false,
        enabled = !isBusy,
        onClick = onDeactivateAccount,
    )
    // The placeholder account used during initial loading sets showResumeSingle to false. So this
    // button, and its error text, stay hidden until a real account allows them.
    if (account.showResumeSingle) {
        Spacer(Modifier.height(15.dp))
        // This button reuses the deactivate icon. Its onRetry comes from AccountSettingsBody's
        // onShowResumeSingleConfirmation, so a click opens the dialog. Its spinner follows
        // state.isRefreshing.
        AccountActionButton(
            iconRes = R.drawable.deactivate,
            labelRes = R.string.resume,
            showLoading = isActionLoading,
            enabled = !isBusy,
            onClick = onRetry,
        )
        // Any non-null error shows the same fixed message, whatever its contents.
        if (resumeError != null) {
            Text(
                text = stringResource(R.string.resumeError),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 38.dp, vertical = 10.dp),
                color = Color(0xFFB3261E),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

}

/**
 * 账号设置主按钮。
 *
 * @param iconRes 按钮图标。
 * @param labelRes 按钮文字。
 * @param showLoading 是否显示加载指示器。
 * @param enabled 按钮是否可用。
 * @param onClick 点击动作。
 */
@Composable
private fun AccountActionButton(
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    showLoading: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Each action button fills the width less 38dp on each side, at a fixed 48dp height, with a
    // white solid fill and dark content. The spinner or the icon and label is supplied in the
    // trailing lambda.
    AppButton(
        onClick,
        Modifier.fillMaxWidth().padding(horizontal = 38.dp).height(48.dp),
        enabled,
        SolidColor(Color.White),
        contentColor = Color(0xFF0E0E0E),
        shape = RoundedCornerShape(8.dp),
    ) { AccountActionButtonContent(showLoading, iconRes, labelRes) }
}

/**
 * 按钮内容：加载中显示进度指示器，否则显示图标与文字。
 *
 */
@Composable
private fun AccountActionButtonContent(
    showLoading: Boolean,
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
) {
    // The two conditions are complementary, so exactly one branch draws. The 22dp spinner fits
    // inside the 48dp button.
    if (showLoading) CircularProgressIndicator(modifier = Modifier.size(22.dp), strokeWidth = 2.dp)
    if (!showLoading) {
        Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(26.dp))
        Spacer(Modifier.size(8.dp))
        Text(
            text = stringResource(labelRes),
            color = Color(0xFF0E0E0E),
            fontSize = 16.sp,
        )
    }

}

/** 页面背景色。 */
private val screenBackground = Color(0xFFF4F4F4)

/**
 * 账号信息行。
 *
 * @param labelRes 字段名。
 * @param value 字段值。
 */
@Composable
private fun AccountValueRow(
    @StringRes labelRes: Int,
    value: String,
) {
    // Every row has the same fixed 44dp height. The label takes weight 1f and absorbs the spare
    // width, which pushes the single-line value to the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = "${stringResource(labelRes)}:",
            modifier = Modifier.weight(1f),
            color = Color(0xFF0E0E0E),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
        // ifBlank covers both "" and whitespace-only strings. With the placeholder account, every
        // row therefore shows "-".
        Text(
            text = value.ifBlank { "-" },
            color = Color(0xFF0E0E0E),
            fontSize = 15.sp,
            maxLines = 1,
        )
    }

}

/**
 * 账号加载失败内容。
 *
 * @param onRetry 重试动作。
 * @param modifier 外部布局修饰符。
 */
@Composable
private fun AccountLoadError(
    onRetry: () -> Unit,
    modifier: Modifier,
) {
    // Padding is added on top of the caller's modifier, which AccountSettingsBody passes as
    // fillMaxSize. This keeps the centered text 24dp from the edges.
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.loadError),
            textAlign = TextAlign.Center
        )
        // Retry calls the screen-level onRetry passed through AccountSettingsBody.
        TextButton(onClick = onRetry) {
            Text(
                stringResource(R.string.retry),
                color = Color.Blue
            )
        }
    }

}

/**
 * 账号设置 Compose 入口。
 *
 * @param state 当前 UI 状态。
 * @param onBack 返回动作。
 * @param onRetry 安全读取账号字段重试动作。
 * @param onLogout 退出登录动作。
 * @param onDeactivateAccount 注销账号动作。
 * @param onShowResumeSingleConfirmation 显示恢复单设备确认。
 * @param onDismissResumeSingleConfirmation 关闭恢复单设备确认。
 * @param onConfirmResumeSingle 确认恢复单设备请求。
 * @param modifier 外部布局修饰符。
 */
@Composable
fun AccountSettingsScreen(
    state: AccountSettingsUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onLogout: () -> Unit,
    onDeactivateAccount: () -> Unit,
    onShowResumeSingleConfirmation: () -> Unit,
    onDismissResumeSingleConfirmation: () -> Unit,
    onConfirmResumeSingle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Scaffold's innerPadding, which includes the top bar's height, is passed to the body so
    // content starts below the bar.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { AppTopBar(title = stringResource(R.string.settingsTitle), onBackClick = onBack) },
        containerColor = screenBackground,
    ) { innerPadding ->
        //账号信息设置
        AccountSettingsBody(state, onRetry, onLogout, onDeactivateAccount, onShowResumeSingleConfirmation, innerPadding)
    }
    //恢复单设备确认弹窗
    if (state.isResumeSingleConfirmationVisible) {
        // Both the outside dismiss request and the dismiss button call the same callback. The
        // dialog closes only when the state flag is cleared, not by itself.
        AppAlertDialog(
            onDismissRequest = onDismissResumeSingleConfirmation,
            title = { Text(stringResource(R.string.resumeTitle)) },
            onConfirm = onConfirmResumeSingle,
            confirmText = stringResource(R.string.resumeConfirm),
            text = { Text(stringResource(R.string.resumeMessage)) },
            onDismiss = onDismissResumeSingleConfirmation,
        )
    }

}

/**
 * 账号信息内容区域。
 *
 * @param state 当前 UI 状态。
 * @param onRetry 安全账号数据重试动作。
 * @param onLogout 退出登录按钮动作。
 * @param onDeactivateAccount 注销账号按钮动作。
 * @param onShowResumeSingleConfirmation 恢复单设备按钮动作。
 */
@Composable
private fun AccountSettingsBody(
    state: AccountSettingsUiState,
    onRetry: () -> Unit,
    onLogout: () -> Unit,
    onDeactivateAccount: () -> Unit,
    onShowResumeSingleConfirmation: () -> Unit,
    innerPadding: PaddingValues,
) {
    // The background is applied before the padding, so the grey also fills the area under the top
    // bar's inset. The padding then only offsets the content.
    Box(
        modifier = Modifier.fillMaxSize().background(screenBackground).padding(innerPadding),
        contentAlignment = Alignment.Center,
    ) {
        val account = state.account
        // There are three cases. If account is null and initial loading has finished, the error
        // view shows. If account is null and initial loading is still running, the content shows
        // with placeholder values. If an account exists, the content shows whatever the loading
        // flags say.
        when {
            account == null && !state.isInitialLoading -> AccountLoadError(
                onRetry = onRetry,
                modifier = Modifier.fillMaxSize()
            )
            else -> {
                // Two parameters are remapped here. isRefreshing drives the resume spinner as
                // isActionLoading, and the resume button's onRetry is set to open the confirmation
                // dialog.
                AccountContent(
                    account = account ?: emptyAccountState,
                    isLoggingOut = state.isLoggingOut,
                    isActionLoading = state.isRefreshing,
                    resumeError = state.resumeSingleError,
                    onLogout = onLogout,
                    onDeactivateAccount = onDeactivateAccount,
                    onRetry = onShowResumeSingleConfirmation,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

}

/** 空状态下使用的占位账号信息。 */
private val emptyAccountState = AccountInfo(
    mobile = "",
    weChat = "",
    appleEmail = "",
    email = "",
    showResumeSingle = false,
)

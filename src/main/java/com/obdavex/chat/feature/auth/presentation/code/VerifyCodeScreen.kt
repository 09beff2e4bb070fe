/*
 * Renders the verification-code entry screen as a stateless composable: every value comes from
 * VerifyCodeUiState, and every user action goes back out through the callbacks. The screen itself
 * keeps only the focus, interaction and scroll objects. Typing goes into a hidden 1dp text field
 * bound to state.code, and the four visible boxes only redraw that string. state.isSubmitting
 * disables the field, the box row, resend and continue, and when it becomes true the screen drops
 * focus and hides the keyboard. withGradientBorder paints the continue button's pill-shaped
 * gradient and builds its brush once per size.
 */
package com.obdavex.chat.feature.auth.presentation.code

import com.obdavex.chat.R
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.contextmenu.modifier.filterTextContextMenuComponents
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.feature.auth.model.VerifyMethod
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * 输入验证码页。
 *
 * 布局：白底；顶部返回栏；标题按 [VerifyCodeUiState.method] 切换（呼叫 / 短信）；副标题（手机号脱敏）；
 * 4 格验证码输入框（当前格 2dp 主色边框 / 已填格 1dp 主色边框 / 空格 1dp 灰色边框）；
 * 重新发送行（倒计时中显示倒计时文案，否则显示重新发送）；错误文案；继续按钮（4 位齐全可点，渐变背景）。
 */
@Composable
fun VerifyCodeScreen(
    state: VerifyCodeUiState,
    onBack: () -> Unit,
    onCodeChanged: (String) -> Unit,
    onSubmit: () -> Unit,
    onResend: () -> Unit,
) {
    // Remembered so the hidden field and the box-row tap handler share one requester across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // 进入页面时若验证码为空且未在提交，自动请求焦点（隐藏输入框接管输入）
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once when the screen enters composition and reads the state
        // as it is at that moment. A later change to code or isSubmitting never re-triggers the
        // auto-focus.
        if (state.code.isEmpty() && !state.isSubmitting) {
            focusRequester.requestFocus()
        }
    }
    // 提交中收起键盘并移除焦点
    LaunchedEffect(state.isSubmitting) {
        // Keyed on isSubmitting, so it reruns whenever the flag flips, including a first
        // composition where it is already true. Only the true branch acts, so focus is not
        // restored after a submit ends; the user taps the boxes to get the keyboard back.
        if (state.isSubmitting) {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
    }

    Scaffold(
        topBar = {
            VerifyCodeTopBar(onBack = onBack)
        },
        containerColor = Color.White,
        // 内容区只避让 safeDrawing 区域
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { contentPadding ->
        val scrollState = rememberScrollState()
        // contentPadding is applied before verticalScroll so the scroll viewport stays inside the
        // safe-drawing insets. The padding after verticalScroll belongs to the scrolled content
        // and scrolls with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .verticalScroll(scrollState)
                .padding(start = 20.dp, end = 20.dp, top = 36.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // Title - 按验证方式切换提示文案（呼叫标题 / 短信代码标题）
            val titleRes = if (state.method == VerifyMethod.MissedCall) {
                // Only VerifyMethod.MissedCall selects the call title; every other method falls
                // through to the SMS title.
                R.string.verify_code_call_title
            } else {
                R.string.verify_code_sms_title
            }
            Text(
                text = stringResource(titleRes),
                color = CODE_TITLE_COLOR,
                fontSize = 26.sp,
                lineHeight = 36.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Shown exactly as supplied; this screen does no masking of its own.
            Text(
                text = state.maskedDestination,
                color = CODE_SUBTITLE_COLOR,
                fontSize = 14.sp,
                lineHeight = 20.sp,
            )

            Spacer(modifier = Modifier.height(28.dp))

            // 4 格验证码输入区：隐藏的 BasicTextField 挂 focusRequester 接收输入，
            // 并屏蔽文本工具栏与上下文菜单；点击格子行请求焦点并弹出系统键盘
            val interactionSource = remember { MutableInteractionSource() }
            // The hidden field and the box row overlap inside this 56dp box; the row fills it and
            // receives the taps.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
            ) {
                CompositionLocalProvider(LocalTextToolbar provides HiddenTextToolbar) {
                    // Each edit is forwarded unchanged to onCodeChanged. What the boxes show, and
                    // whether continue is enabled, depends only on what the caller writes back
                    // into state.code.
                    BasicTextField(
                        value = state.code,
                        onValueChange = onCodeChanged,
                        enabled = !state.isSubmitting,
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        textStyle = TextStyle(color = Color.Black),
                        cursorBrush = SolidColor(Color.Black),
                        modifier = Modifier
                            .size(1.dp)
                            .alpha(0f)
                            .focusRequester(focusRequester)
                            // 过滤掉全部文本上下文菜单项
                            .filterTextContextMenuComponents { false },
                    )
                }
                // Tapping anywhere on the row requests focus for the hidden field and explicitly
                // shows the keyboard. indication = null removes the ripple, and the row ignores
                // taps while submitting.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = !state.isSubmitting,
                        ) {
                            focusRequester.requestFocus()
                            keyboardController?.show()
                        },
                    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    for (index in 0 until 4) {
                        // Example with code "12": boxes 0 and 1 are filled, box 2 is active with a
                        // 2dp border, and box 3 is empty and grey. With four characters no box is
                        // active, and any characters past the fourth are not drawn.
                        val isActive = state.code.length == index
                        val isFilled = state.code.length > index
                        // Active and filled boxes share a colour and differ only in border width.
                        val borderColor = when {
                            isActive -> Color(COLOR_RESEND_ACTIVE)
                            isFilled -> Color(COLOR_RESEND_ACTIVE)
                            else -> Color(0xFFE5E7EB)
                        }
                        val borderWidth = if (isActive) 2.dp else 1.dp
                        Box(
                            modifier = Modifier
                                .size(48.dp, 56.dp)
                                .border(
                                    width = borderWidth,
                                    color = borderColor,
                                    shape = RoundedCornerShape(8.dp),
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // getOrNull gives an empty label for boxes past the end of the code.
                            val char = state.code.getOrNull(index)?.toString().orEmpty()
                            Text(
                                text = char,
                                color = CODE_TITLE_COLOR,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // 重新发送行：可点 / 倒计时态
            val resendText = if (state.secondsRemaining > 0) {
                // secondsRemaining is passed as the format argument of the countdown string.
                stringResource(R.string.verify_code_resend_countdown, state.secondsRemaining)
            } else {
                stringResource(R.string.verify_code_resend)
            }
            // The text and its colour depend only on secondsRemaining, but taps also require that
            // no resend or submit is in progress. So while resending, the link is drawn in the
            // active colour yet ignores clicks.
            val canResend = state.secondsRemaining == 0 && !state.isResending && !state.isSubmitting
            Text(
                text = resendText,
                color = if (state.secondsRemaining == 0) Color(COLOR_RESEND_ACTIVE) else Color(COLOR_SUBTITLE),
                fontSize = 14.sp,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(enabled = canResend, onClick = onResend),
            )

            // 错误文案
            state.errorMessage?.let { error ->
                Spacer(modifier = Modifier.height(12.dp))
                // A null errorMessage hides both the spacer and the text; a blank one falls back
                // to the generic error string.
                Text(
                    text = error.ifBlank { stringResource(R.string.verify_code_error) },
                    color = Color(ERROR_COLOR),
                    fontSize = 13.sp,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // 继续按钮：4 位齐全且未提交时可点，渐变背景
            val canSubmit = state.code.length == 4 && !state.isSubmitting
            val buttonShape = CircleShape
            // Order matters: the shadow is drawn first, then the gradient behind the content, and
            // clip comes before clickable so the press ripple stays inside the circle shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .shadow(
                        elevation = 8.dp,
                        shape = buttonShape,
                        ambientColor = Color(0x4093C5FD),
                        spotColor = Color(0x4093C5FD),
                    )
                    .withGradientBorder()
                    .clip(buttonShape)
                    .clickable(enabled = canSubmit, role = Role.Button, onClick = onSubmit),
                contentAlignment = Alignment.Center,
            ) {
                // While submitting, the spinner replaces the label and the button is not
                // clickable.
                if (state.isSubmitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.verify_code_continue),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}

/** 在背后绘制 165° 线性渐变的圆角（半高圆角）背景。 */
private fun Modifier.withGradientBorder(): Modifier = drawWithCache {
    // The angle is turned into a unit direction with x = sin and y = -cos. At 165° that gives
    // roughly (0.259, 0.966), which runs mostly downward and leans right.
    val angleRad = Math.toRadians(165.0)
    val x = sin(angleRad).toFloat()
    val y = -cos(angleRad).toFloat()
    // Half the projection of the box onto the gradient direction, so the 0 and 1 ends of the
    // gradient reach the far corners. Example for 300×52: (77.6 + 50.2) / 2 ≈ 63.9, so start ≈
    // (133.5, -35.7) and end ≈ (166.5, 87.7).
    val halfLength = (abs(size.width * x) + abs(size.height * y)) / 2f
    val center = Offset(size.width / 2f, size.height / 2f)
    val start = Offset(center.x - x * halfLength, center.y - y * halfLength)
    val end = Offset(center.x + x * halfLength, center.y + y * halfLength)
    // Before the 0.14 stop and after the 0.85 stop the colour stays flat at the end colour.
    val brush = Brush.linearGradient(
        0.14f to Color(0xFFFF5C85),
        0.85f to Color(0xFFFF8063),
        start = start,
        end = end,
    )
    // drawWithCache rebuilds the brush only when the size changes. A corner radius of half the
    // height turns the rectangle into a pill.
    onDrawBehind {
        val radius = size.height / 2f
        drawRoundRect(brush = brush, cornerRadius = CornerRadius(radius, radius))
    }
}

@Composable
private fun VerifyCodeTopBar(onBack: () -> Unit) {
    // An empty title leaves the bar with only the back action.
    AppTopBar(
        title = "",
        onBackClick = onBack,
    )
}

/**
 * Stored as ARGB longs and wrapped in Color(...) at each use; the two values below are already
 * Color objects.
 */
private const val COLOR_RESEND_ACTIVE: Long = 0xFFFF5C85
private const val COLOR_SUBTITLE: Long = 0xFF666666
private const val ERROR_COLOR: Long = 0xFFD92D20
private val CODE_TITLE_COLOR: Color = Color(0xFF333333)
private val CODE_SUBTITLE_COLOR: Color = Color(0xFF666666)

/*
 * Shows a modal alert built on Material3 BasicAlertDialog: a white card with rounded corners holds
 * an optional title, an optional body and an optional row of action buttons, all centred. Title
 * and body get their default text styles through LocalTextStyle. AppAlertActions chooses the
 * button layout by measuring each label with a TextMeasurer against the width it is given, then
 * either stacks the buttons or places them in one row. While confirmLoading is true, both buttons
 * are disabled and the confirm label becomes a spinner.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

private val AppAlertAccentColor = Color(0xFFFF4771)
private val AppAlertSecondaryTextColor = Color(0xFF333333)
/**
 * Minimum height applied to every action button, in both the stacked and the row layout.
 */
private val AlertButtonMinHeight = 44.dp
/**
 * Width of a lone confirm button whose label fits. That leaves a label budget of 132 - 2 * 8 =
 * 116dp.
 */
private val AlertConfirmButtonCompactWidth = 132.dp
private val AlertActionsSpacing = 8.dp
/**
 * Upper bound on the width of the actions block. At the full 272dp, each of two side-by-side
 * labels gets (272 - 8) / 2 - 16 = 116dp, the same budget as the compact width.
 */
private val AlertActionsMaxWidth = 272.dp
/**
 * Used as the contentPadding of both button kinds and subtracted twice in each label budget, so
 * the padding and the budgets must change together.
 */
private val AlertButtonHorizontalPadding = 8.dp

/**
 * 背景遮罩使用默认 scrim，卡片使用固定白色背景。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppAlertDialog(
    onDismissRequest: () -> Unit,
    confirmText: String? = null,
    onConfirm: () -> Unit = {},
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable ColumnScope.() -> Unit)? = null,
    dismissText: String? = null,
    onDismiss: () -> Unit = onDismissRequest,
    confirmEnabled: Boolean = true,
    dismissEnabled: Boolean = true,
    confirmLoading: Boolean = false,
    confirmColor: Color = AppAlertAccentColor,
    confirmButtonModifier: Modifier = Modifier,
    dismissButtonModifier: Modifier = Modifier,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
) {
    // Back press and outside taps call onDismissRequest only when the matching DialogProperties
    // flag is true. The dismiss button calls onDismiss, which defaults to the same lambda.
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
        ),
    ) {
        // The card fills the width that BasicAlertDialog gives it and has no tonal or shadow
        // elevation.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(30.dp),
            color = Color.White,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 26.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (title != null) {
                    // Text calls inside title take this bold 24sp centred style as their default,
                    // and any explicit style argument on them still overrides it.
                    CompositionLocalProvider(
                        LocalTextStyle provides TextStyle(
                            color = Color(0xFF111111),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 30.sp,
                        ),
                    ) {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center,
                        ) {
                            title()
                        }
                    }
                }

                if (text != null) {
                    if (title != null) {
                        // The 18dp gap appears only when both title and body are present, so a
                        // body-only dialog starts right at the top padding.
                        Spacer(modifier = Modifier.height(18.dp))
                    }
                    // The body is shown in secondary grey at 14sp with 21sp line height, inside a
                    // centred column so several Text calls stack.
                    CompositionLocalProvider(
                        LocalTextStyle provides TextStyle(
                            color = AppAlertSecondaryTextColor,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 21.sp,
                        ),
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            text()
                        }
                    }
                }

                // The action area is left out entirely when both labels are null. When it is
                // shown, the 30dp gap comes first even if there is no title or body.
                if (confirmText != null || dismissText != null) {
                    Spacer(modifier = Modifier.height(30.dp))
                    AppAlertActions(
                        confirmText = confirmText,
                        onConfirm = onConfirm,
                        dismissText = dismissText,
                        onDismiss = onDismiss,
                        confirmEnabled = confirmEnabled,
                        dismissEnabled = dismissEnabled,
                        confirmLoading = confirmLoading,
                        confirmColor = confirmColor,
                        confirmButtonModifier = confirmButtonModifier,
                        dismissButtonModifier = dismissButtonModifier,
                    )
                }
            }
        }
    }
}

/**
 * Lays out zero to two buttons. A label that is null removes its button, and the choice between
 * column and row depends on measured label widths.
 */
@Composable
private fun AppAlertActions(
    confirmText: String?,
    onConfirm: () -> Unit,
    dismissText: String?,
    onDismiss: () -> Unit,
    confirmEnabled: Boolean,
    dismissEnabled: Boolean,
    confirmLoading: Boolean,
    confirmColor: Color,
    confirmButtonModifier: Modifier,
    dismissButtonModifier: Modifier,
) {
    // maxWidth here is the dialog width capped at 272dp and feeds the side-by-side label budget
    // below.
    BoxWithConstraints(
        modifier = Modifier
            .widthIn(max = AlertActionsMaxWidth)
            .fillMaxWidth(),
    ) {
        val density = LocalDensity.current
        // Labels are measured at 12sp medium on a single line, which matches the smallest autosize
        // step in AppAlertButtonLabel. A label wider than the budget here therefore cannot fit
        // even after shrinking.
        val textMeasurer = rememberTextMeasurer()
        val labelStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)
        val measureLabel: (String) -> Int = remember(textMeasurer) {
            { label: String ->
                textMeasurer.measure(
                    label,
                    style = labelStyle,
                    softWrap = false,
                    maxLines = 1,
                ).size.width
            }
        }
        // 两个按钮并排时，单个按钮内文字可用的最大宽度
        val maxLabelWidthPx = with(density) {
            ((maxWidth - AlertActionsSpacing) / 2 - AlertButtonHorizontalPadding * 2).roundToPx()
        }

        // 有取消按钮且任一文字放不下时改为纵向排列
        if (dismissText != null &&
            listOfNotNull(dismissText, confirmText).any { measureLabel(it) > maxLabelWidthPx }
        ) {
            // The stacked layout is reached only when a dismiss label exists, so a lone confirm
            // button never stacks. Confirm sits above dismiss and both fill the width.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(AlertActionsSpacing),
            ) {
                if (confirmText != null) {
                    AppAlertConfirmButton(
                        text = confirmText,
                        onClick = onConfirm,
                        enabled = confirmEnabled,
                        loading = confirmLoading,
                        color = confirmColor,
                        modifier = confirmButtonModifier.then(
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = AlertButtonMinHeight),
                        ),
                    )
                }
                // dismissText is non-null here because of the branch condition. The button is also
                // disabled while confirm is loading.
                AppAlertDismissButton(
                    text = dismissText,
                    onClick = onDismiss,
                    enabled = dismissEnabled && !confirmLoading,
                    modifier = dismissButtonModifier.then(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = AlertButtonMinHeight),
                    ),
                )
            }
        } else {
            // True when exactly one label is present. One button is then centred, while two
            // weighted buttons fill the row and End has no visible effect.
            val singleButton = (confirmText == null) xor (dismissText == null)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    AlertActionsSpacing,
                    if (singleButton) Alignment.CenterHorizontally else Alignment.End,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Dismiss is placed first, so it sits to the left of confirm.
                if (dismissText != null) {
                    AppAlertDismissButton(
                        text = dismissText,
                        onClick = onDismiss,
                        enabled = dismissEnabled && !confirmLoading,
                        modifier = dismissButtonModifier.then(
                            Modifier
                                .weight(1f)
                                .heightIn(min = AlertButtonMinHeight),
                        ),
                    )
                }
                if (confirmText != null) {
                    // Compact budget: 132 - 2 * 8 = 116dp, converted to pixels.
                    val compactLabelMaxWidthPx = with(density) {
                        (AlertConfirmButtonCompactWidth - AlertButtonHorizontalPadding * 2).roundToPx()
                    }
                    // 仅有确认按钮且文字超出紧凑宽度时占满整行
                    val fillWidth = dismissText == null && measureLabel(confirmText) > compactLabelMaxWidthPx
                    // Paired buttons share the row equally. A lone confirm button fills the row
                    // when its label does not fit, for example a label of 130dp at 12sp exceeds
                    // 116dp; otherwise it stays at the compact 132dp.
                    val buttonModifier = if (dismissText != null) {
                        Modifier
                            .weight(1f)
                            .heightIn(min = AlertButtonMinHeight)
                    } else if (fillWidth) {
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = AlertButtonMinHeight)
                    } else {
                        Modifier
                            .width(AlertConfirmButtonCompactWidth)
                            .heightIn(min = AlertButtonMinHeight)
                    }
                    // The caller's modifier comes first, and the layout size and height rules are
                    // appended after it.
                    AppAlertConfirmButton(
                        text = confirmText,
                        onClick = onConfirm,
                        enabled = confirmEnabled,
                        loading = confirmLoading,
                        color = confirmColor,
                        modifier = confirmButtonModifier.then(buttonModifier),
                    )
                }
            }
        }
    }
}

/**
 * Borderless secondary-grey action with the same horizontal padding assumed by the label budgets.
 * Callers supply size and enabled state through the parameters.
 */
@Composable
fun AppAlertDismissButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier,
) {
    // TextButton greys out its content and ignores clicks when enabled is false.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = PaddingValues(horizontal = AlertButtonHorizontalPadding),
    ) {
        AppAlertButtonLabel(
            text = text,
            color = AppAlertSecondaryTextColor,
        )
    }
}

/**
 * Filled pill-shaped button in a solid colour. It is disabled while loading or when enabled is
 * false.
 */
@Composable
private fun AppAlertConfirmButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean,
    loading: Boolean,
    color: Color,
    modifier: Modifier,
) {
    AppButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !loading,
        brush = SolidColor(color),
        shape = CircleShape,
        contentPadding = PaddingValues(horizontal = AlertButtonHorizontalPadding),
    ) {
        if (loading) {
            // An 18dp white spinner replaces the label while loading. The button's width comes
            // from its modifier, so the spinner does not change the size.
            CircularProgressIndicator(
                modifier = Modifier
                    .width(18.dp)
                    .height(18.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            AppAlertButtonLabel(
                text = text,
                color = Color.White,
            )
        }
    }
}

/**
 * The shared label for both buttons. Its text is the only part that differs between the two,
 * through the colour passed in.
 */
@Composable
private fun AppAlertButtonLabel(
    text: String,
    color: Color,
) {
    // Font size shrinks in 0.5sp steps from 14sp down to 12sp to fit on one line. A label still
    // too long at 12sp, which is possible in the full-width stacked layout, is ended with an
    // ellipsis.
    Text(
        text = text,
        color = color,
        autoSize = TextAutoSize.StepBased(
            minFontSize = 12.sp,
            maxFontSize = 14.sp,
            stepSize = 0.5.sp,
        ),
        fontWeight = FontWeight.Medium,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
    )
}

/*
 * Builds the avatar step of registration in Compose: a header with a skip action, a tappable
 * camera graphic, an optional line of centred red text and a choose button, plus a dialog for
 * picking the photo source, drawn only when the caller asks for it. The screen keeps no state of
 * its own. The caller passes the uploading and dialog flags and gets every tap back through the
 * lambdas. The uploading flag reaches each control here: it disables skip, the graphic, the dialog
 * buttons and dialog dismissal, and it covers the graphic with a dimmed layer and a spinner.
 */
package com.obdavex.chat.feature.registration.presentation

import com.obdavex.chat.R
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.obdavex.chat.core.ui.component.AppButton

/**
 * Two spacers of equal weight split the leftover height, so the graphic and any text below it sit
 * midway between the subtitle and the choose button.
 */
@Composable
fun RegistrationAvatarStep(
    uploading: Boolean,
    showSourceDialog: Boolean,
    selectedNickname: String?,
    onChooseAvatar: () -> Unit,
    onDismissSourceDialog: () -> Unit,
    onCamera: () -> Unit,
    onAlbum: () -> Unit,
    onSkip: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.registration_avatar_title),
                modifier = Modifier.weight(1f),
                color = Color(0xFF101828),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 36.sp
            )
            // Skip is plain text made clickable with a button role. While uploading it ignores
            // taps, and its grey drops to 38% alpha so it looks disabled.
            Text(
                text = stringResource(R.string.registration_avatar_skip),
                modifier = Modifier
                    .clickable(enabled = !uploading, role = Role.Button, onClick = onSkip)
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                color = Color(0xFF667085).copy(alpha = if (uploading) 0.38f else 1f)
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.registration_avatar_subtitle),
            color = Color(0xFF667085),
            fontSize = 16.sp
        )
        Spacer(Modifier.weight(1f))
        AvatarCaptureGraphic(
            uploading = uploading,
            onClick = onChooseAvatar,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        // The text shows only for a non-null value. It uses the same red as the rejected marks in
        // PhotoRule.
        if (selectedNickname != null) {
            Spacer(Modifier.height(16.dp))
            Text(
                text = selectedNickname,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFD92D20),
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.weight(1f))
        ChooseAvatarButton(uploading, onChooseAvatar)
    }
    // The dialog is called after the Column but opens in its own window, so it covers the screen
    // wherever it is placed. It stays up until the caller clears showSourceDialog.
    if (showSourceDialog) {
        AvatarSourceDialog(
            uploading = uploading,
            onCamera = onCamera,
            onAlbum = onAlbum,
            onDismiss = onDismissSourceDialog
        )
    }
}

/**
 * While uploading, back-press and outside-tap dismissal are dropped and the camera, album and
 * cancel buttons are disabled, so the dialog cannot be closed or used mid-upload. Cancel calls the
 * same onDismiss as an outside tap. Button labels come from the lambdas held in
 * ComposableSingletonsRegistrationAvatarStepKt.
 */
@Composable
private fun AvatarSourceDialog(
    uploading: Boolean,
    onCamera: () -> Unit,
    onAlbum: () -> Unit,
    onDismiss: () -> Unit,
) {
    Dialog(onDismissRequest = { if (!uploading) onDismiss() }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(24.dp))
                .padding(horizontal = 20.dp, vertical = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.avatar_source_title),
                color = Color(0xFF101828),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.avatar_source_subtitle),
                color = Color(0xFF667085),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp,
            )
            Spacer(Modifier.height(20.dp))
            PhotoRules()
            Spacer(Modifier.height(20.dp))
            AppButton(
                onClick = onCamera,
                enabled = !uploading,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                brush = SolidColor(Color(0xFFFF5C85)),
                shape = RoundedCornerShape(25.dp),
                content = ComposableSingletonsRegistrationAvatarStepKt.primaryButtonContent,
            )
            Spacer(Modifier.height(8.dp))
            AppButton(
                onClick = onAlbum,
                enabled = !uploading,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                brush = SolidColor(Color(0xFFF2F4F7)),
                contentColor = Color(0xFF101828),
                shape = RoundedCornerShape(25.dp),
                content = ComposableSingletonsRegistrationAvatarStepKt.secondaryButtonContent,
            )
            TextButton(
                onClick = onDismiss,
                enabled = !uploading,
                content = ComposableSingletonsRegistrationAvatarStepKt.textButtonContent,
            )
        }
    }
}

/**
 * Lays the four rules out as a 2 by 2 grid. Each cell has weight 1f, so the two cells in a row
 * split its width equally after the 10 dp gap. Only the top-start rule is marked valid; the other
 * three show a cross.
 */
@Composable
private fun PhotoRules() {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            PhotoRule(stringResource(R.string.photo_rule_top_start), true, Modifier.weight(1f))
            PhotoRule(stringResource(R.string.photo_rule_top_end), false, Modifier.weight(1f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            PhotoRule(stringResource(R.string.photo_rule_bottom_start), false, Modifier.weight(1f))
            PhotoRule(stringResource(R.string.photo_rule_bottom_end), false, Modifier.weight(1f))
        }
    }
}

@Composable
private fun PhotoRule(
    text: String,
    valid: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(Color(0xFFF7F8FA), RoundedCornerShape(12.dp))
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = if (valid) "✓" else "×",
            color = Color(if (valid) 0xFF12B76A else 0xFFD92D20),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.size(6.dp))
        Text(
            text = text,
            color = Color(0xFF344054),
            fontSize = 12.sp,
        )
    }
}

/**
 * The whole 220 dp pink circle is the tap target, not just the 92 dp camera drawing, and it stops
 * responding while uploading.
 */
@Composable
private fun AvatarCaptureGraphic(
    uploading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(220.dp)
            .background(Color(0xFFFFF0F4), CircleShape)
            .clickable(enabled = !uploading, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(modifier = Modifier.size(92.dp)) {
            drawCaptureGraphic()
        }
        if (uploading) {
            // matchParentSize sizes this layer to the circle without changing how the Box is
            // measured. The result is a 72% white veil over the camera, with the spinner drawn
            // above it.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.White.copy(alpha = 0.72f), CircleShape)
            )
            CircularProgressIndicator(color = Color(0xFFFF5C85))
        }
    }
}

// Camera outline: body, top bump and lens.
private fun DrawScope.drawCaptureGraphic() {
    // Positions below are fixed dp values, except the body size and the lens x, which follow the
    // canvas size.
    val pinkStroke = Color(0xFFFF5C85)
    val strokeWidth = 6.dp.toPx()
    // On the 92 dp canvas the body spans x 8 to 84 dp (width 92 - 16 = 76) and y 24 to 82 dp
    // (height 92 - 34 = 58). The stroke is centred on this outline, so 3 dp of it falls outside.
    drawRoundRect(
        color = pinkStroke,
        topLeft = Offset(8.dp.toPx(), 24.dp.toPx()),
        size = Size(size.width - 16.dp.toPx(), size.height - 34.dp.toPx()),
        cornerRadius = CornerRadius(12.dp.toPx()),
        style = Stroke(width = strokeWidth)
    )
    // The bump is filled, not stroked, and covers x 30 to 62 dp and y 14 to 28 dp. Its centre at
    // 46 dp lines up with the canvas middle only because the canvas is 92 dp wide. Its lower 4 dp
    // overlap the body's top edge.
    drawRect(
        color = pinkStroke,
        topLeft = Offset(30.dp.toPx(), 14.dp.toPx()),
        size = Size(32.dp.toPx(), 14.dp.toPx())
    )
    // The lens is centred across the canvas width and 53 dp down. With radius 18 it spans y 35 to
    // 71 dp, inside the body's 24 to 82 dp.
    drawCircle(
        color = pinkStroke,
        radius = 18.dp.toPx(),
        center = Offset(size.width / 2, 53.dp.toPx()),
        style = Stroke(width = strokeWidth)
    )
}

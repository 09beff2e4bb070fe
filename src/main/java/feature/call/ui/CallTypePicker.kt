/*
 * Shows a sheet at the bottom of a dimmed full-screen backdrop, with rows for a voice call, a
 * video call and cancel. Each row is a CallTypePickerRow that shows a localized label and, when
 * one is given, a smaller grey subtitle. Tapping the backdrop or the cancel row calls onDismiss,
 * while the voice and video rows call their own callbacks and leave hiding the picker to the
 * caller.
 */
package feature.call.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

/** 发起通话时的类型选择（语音 / 视频） */
@Composable
fun CallTypePicker(
    voiceLabel: String = "",
    videoLabel: String = "",
    onVoice: () -> Unit,
    onVideo: () -> Unit,
    onDismiss: () -> Unit
) {
    // The backdrop fills the screen with ten percent black and places the sheet at the bottom
    // center.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.10f))
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.BottomCenter
    ) {
        // System bar insets are applied first, then 20dp side margins and a 40dp bottom margin, so
        // the white card sits inside them; clip comes before background so the white fill gets
        // rounded corners.
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .statusBarsPadding()
                .padding(start = 20.dp, end = 20.dp, bottom = 40.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
                .clickable(enabled = false, onClick = {})
        ) {
            CallTypePickerRow(
                labelRes = R.string.call_voice,
                onClick = onVoice,
                subtitle = voiceLabel
            )
            CallTypePickerRow(
                labelRes = R.string.call_video,
                onClick = onVideo,
                subtitle = videoLabel
            )
            // Cancel has no subtitle, so only its lighter grey label is shown.
            CallTypePickerRow(
                labelRes = R.string.cancel,
                onClick = onDismiss,
                color = Color(0xFFAAAAAA)
            )
        }
    }
}

@Composable
fun CallTypePickerRow(
    labelRes: Int,
    onClick: () -> Unit,
    color: Color = Color(0xFF333333),
    subtitle: String = ""
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(labelRes),
                color = color,
                fontSize = 16.sp
            )
            // Blank subtitles, such as the empty defaults or whitespace, are skipped, so the row
            // shows only its label.
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    color = Color(0xFF999999),
                    fontSize = 12.sp
                )
            }
        }
    }
}

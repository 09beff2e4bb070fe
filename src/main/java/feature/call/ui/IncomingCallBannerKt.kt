/*
 * Draws a full-screen incoming-call overlay: a dimmed backdrop, a dark banner with avatar, caller
 * name, a call-kind line and two round buttons, and an optional light status panel below it.
 * IncomingCallBanner holds no state of its own. Every value comes from its parameters, so the
 * caller updates the view by recomposing it with new values and reacts through onAccept and
 * onReject. The loading flag goes to both IncomingBannerAction calls: it disables both clicks, but
 * only the accept button swaps its icon for a spinner. Blank strings count as absent, and the
 * status line falls back to a string resource.
 */
package feature.call.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.obdavex.chat.R
import com.obdavex.chat.feature.message.call.domain.CallType

/**
 * Incoming-call banner with reject/accept actions. When [expanded] is set, a
 * status panel showing [status] and [secondary] is drawn below the banner.
 */
@Composable
fun IncomingCallBanner(
    displayName: String,
    avatarUrl: String,
    type: CallType,
    detail: String = "",
    expanded: Boolean = false,
    status: String = "",
    secondary: String = "",
    loading: Boolean = false,
    onAccept: () -> Unit,
    onReject: () -> Unit
) {
    // The outer Box fills the whole screen and tints it with 10% black, so the banner sits over a
    // dimmed view of whatever is behind it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.10f))
    ) {
        // safeDrawingPadding keeps the banner and panel clear of system bars and cutouts before
        // the 17.5 dp side margin is added.
        Column(
            modifier = Modifier
                .safeDrawingPadding()
                .padding(horizontal = 17.5.dp)
        ) {
            // heightIn lets the banner grow when text wraps but never go below 90 dp; clip comes
            // before background so the 70% black fill takes the rounded corners.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 90.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(Color.Black.copy(alpha = 0.70f))
                    .padding(horizontal = 17.5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Coil loads the avatar from avatarUrl asynchronously; Crop fills the 40 dp square
                // without distortion, and the visible name text makes a description unnecessary.
                AsyncImage(
                    model = avatarUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Crop
                )
                // weight(1f) gives this column whatever width the avatar and the two 40 dp buttons
                // leave, so a long name wraps instead of pushing the buttons out.
                Column(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = displayName,
                        color = Color.White,
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.height(4.dp))
                    // The call-kind label and detail are joined with no separator, so any spacing
                    // has to come from the resource text or from detail itself.
                    Text(
                        text = buildAnnotatedString {
                            // Any type other than Video, including audio, picks the audio label.
                            append(
                                stringResource(
                                    if (type == CallType.Video) {
                                        R.string.is_video_call
                                    } else {
                                        R.string.incoming_audio_call
                                    }
                                )
                            )
                            // Optional detail is appended in a highlight color
                            if (!detail.isBlank()) {
                                // Only a detail with at least one non-whitespace character is
                                // appended, so a detail of "  " leaves just the label.
                                withStyle(SpanStyle(color = Color(0xFFFF4B32))) {
                                    append(detail)
                                }
                            }
                        },
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
                // Both buttons get enabled = !loading, so neither onReject nor onAccept can fire
                // while loading is true.
                IncomingBannerAction(
                    iconRes = R.drawable.p2p_hangup,
                    backgroundColor = Color(0xFFFF4343),
                    contentDescription = stringResource(R.string.refuse),
                    onClick = onReject,
                    enabled = !loading
                )
                Spacer(Modifier.width(22.5.dp))
                IncomingBannerAction(
                    iconRes = R.drawable.jitsi_accept,
                    backgroundColor = Color(0xFF0CCD51),
                    contentDescription = stringResource(R.string.answer),
                    onClick = onAccept,
                    enabled = !loading,
                    loading = loading
                )
            }
            // The status panel enters composition only while expanded is true, so toggling it
            // changes the overlay's layout height.
            if (expanded) {
                Row(
                    modifier = Modifier
                        .padding(top = 9.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFFFFF3E7))
                        .padding(
                            start = 28.dp,
                            top = 12.dp,
                            end = 22.dp,
                            bottom = 12.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) plus the 12 dp end padding keeps room on the right for the 36 dp
                    // status icon.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 12.dp)
                    ) {
                        // A status that is empty or only whitespace falls back to the establishing
                        // string, so the panel always shows a headline.
                        Text(
                            text = status.ifBlank {
                                stringResource(R.string.voice_chat_establishing)
                            },
                            color = Color(0xFF202938),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 22.sp
                        )
                        // The secondary line, and with it its 6 dp top gap, exists only when
                        // secondary is non-blank.
                        if (secondary.isNotBlank()) {
                            Text(
                                text = secondary,
                                modifier = Modifier.padding(top = 6.dp),
                                color = Color(0xFF65748B),
                                fontSize = 13.sp,
                                lineHeight = 18.sp
                            )
                        }
                    }
                    Image(
                        painter = painterResource(R.drawable.call_status_icon),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp)
                    )
                }
            }
        }
    }
}

/**
 * A 40 dp round button that shows either an icon or, while loading, a progress spinner, and passes
 * taps to onClick only when enabled.
 */
@Composable
fun IncomingBannerAction(
    iconRes: Int,
    backgroundColor: Color,
    contentDescription: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    loading: Boolean = false
) {
    // Because clip comes before background and clickable, the fill is circular and the press
    // ripple is drawn inside the circle.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // While loading, the spinner replaces the icon, so the icon's contentDescription is not
        // shown and the button has no spoken label.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            // The 25 dp icon is centred in the 40 dp circle by the Box's Center alignment.
            Image(
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(25.dp)
            )
        }
    }
}

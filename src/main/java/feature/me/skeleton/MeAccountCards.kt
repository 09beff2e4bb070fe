/*
 * Building blocks of the Me tab: a row of two equal balance cards and a full-width function row.
 * Both use the same light, rounded tile, and both take a nullable click handler where null
 * disables the click instead of hiding the element. Values arrive already formatted as strings.
 */
package feature.me.skeleton

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

/** The red-bean and points balances side by side; each card opens its screen. */
@Composable
fun MeAccountCards(
    redBeans: String,
    points: String,
    onRedBeansClick: (() -> Unit)?,
    onPointsClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Equal weights split the width left after the 12 dp gap evenly, so the two cards stay the
        // same width whatever their text.
        AccountCard(stringResource(R.string.wallet_title), redBeans, onRedBeansClick, Modifier.weight(1f))
        AccountCard(stringResource(R.string.points_app_button), points, onPointsClick, Modifier.weight(1f))
    }
}

@Composable
private fun AccountCard(title: String, value: String, onClick: (() -> Unit)?, modifier: Modifier) {
    // Modifier order matters: clipping before background and clickable keeps the grey fill and the
    // ripple inside the rounded corners, and the last padding puts the 16 dp inside the touch
    // area.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF6F6F8))
            .clickable(enabled = onClick != null, role = Role.Button) { onClick?.invoke() }
            .padding(16.dp),
    ) {
        Text(text = value, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        Text(text = title, fontSize = 13.sp, color = Color(0xFF8E8E93))
    }
}

/** One entry of the Me tab: icon, title, an optional note (red when it calls for action) and an arrow. */
@Composable
fun MeFunctionRow(
    @DrawableRes icon: Int,
    title: String,
    meta: String? = null,
    metaRed: Boolean = false,
    onClick: (() -> Unit)?,
) {
    // The first 16 dp padding comes before the clip, so it acts as a margin outside the tile,
    // while the last padding is space inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF6F6F8))
            .clickable(enabled = onClick != null, role = Role.Button) { onClick?.invoke() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(Modifier.width(12.dp))
        // Taking the remaining width pushes the note and arrow to the end and makes a long title
        // shrink rather than them.
        Text(text = title, fontSize = 15.sp, modifier = Modifier.weight(1f))
        // A null note and an empty note both draw nothing, so the arrow then follows the title's
        // space directly.
        if (!meta.isNullOrEmpty()) {
            Text(text = meta, fontSize = 13.sp, color = if (metaRed) Color(0xFFFF3B30) else Color(0xFF8E8E93))
        }
        Image(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null, modifier = Modifier.size(16.dp))
    }
}

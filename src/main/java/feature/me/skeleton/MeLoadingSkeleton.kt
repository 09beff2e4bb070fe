/*
 * Draws a loading placeholder as a column of shimmering blocks: a round avatar with three
 * text-sized bars beside it, two equal cards side by side, two full-width bars and one larger
 * content block. MeLoadingSkeleton creates a single shimmer progress and passes it to every
 * SkeletonBlock, which paints it over an otherwise empty Spacer, so all blocks share one shimmer
 * state.
 */
package feature.me.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import com.obdavex.chat.core.ui.component.ProgressState
import com.obdavex.chat.core.ui.component.rememberSkeletonShimmer
import com.obdavex.chat.core.ui.component.skeletonShimmer

@Composable
fun MeLoadingSkeleton(
    modifier: Modifier = Modifier
) {
    // Created once and handed to each block instead of being created per block, so every block
    // reads the same shimmer progress.
    val progress = rememberSkeletonShimmer()

    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The text column is 22 + 16 + 28 tall plus two 11dp gaps plus 22dp top padding, which is
        // 110dp, so the 122dp avatar sets the row height and the column is centred within it.
        Row(
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 头像
            SkeletonBlock(
                Modifier.size(122.dp),
                progress, shape = CircleShape
            )
            // 名字 + id框 + vip
            Column(
                modifier = Modifier.padding(top = 22.dp),
                verticalArrangement = Arrangement.spacedBy(11.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 名字框
                SkeletonBlock(Modifier.size(120.dp, 22.dp), progress)
                // ID框
                SkeletonBlock(Modifier.size(95.dp, 16.dp), progress)
                // VIP框
                SkeletonBlock(Modifier.size(110.dp, 28.dp), progress, shape = RoundedCornerShape(14.dp))
            }
        }
        // 上概览
        Row(
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both blocks have weight 1f, so they split the row width minus the 15dp gap evenly; a
            // 343dp row gives each (343 − 15) / 2 = 164dp.
            SkeletonBlock(Modifier.weight(1f).height(90.dp), progress, shape = RoundedCornerShape(16.dp))
            SkeletonBlock(Modifier.weight(1f).height(90.dp), progress, shape = RoundedCornerShape(16.dp))
        }
        // wallet+reward框
        SkeletonBlock(Modifier.fillMaxWidth().height(65.dp), progress, RoundedCornerShape(16.dp))
        SkeletonBlock(Modifier.fillMaxWidth().height(65.dp), progress, RoundedCornerShape(16.dp))
        // content
        SkeletonBlock(Modifier.fillMaxWidth().height(150.dp), progress, RoundedCornerShape(12.dp))
        // Adds to the 16dp column gap above it, leaving 36dp below the content block before the
        // 6dp bottom padding.
        Spacer(Modifier.height(20.dp))
    }
}

// A placeholder block drawn with the shared shimmer progress
@Composable
fun SkeletonBlock(
    modifier: Modifier,
    progress: ProgressState,
    shape: Shape = RoundedCornerShape(4.dp)
) {
    // A Spacer has no content of its own, so the block's size comes only from the caller's
    // modifier; a modifier with no size gives a zero-sized block.
    Spacer(
        modifier = modifier.skeletonShimmer(progress, shape)
    )
}

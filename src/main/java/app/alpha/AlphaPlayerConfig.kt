/*
 * Mutable holder for an alpha player's context, its lifecycle owner and a view type that defaults
 * to GL_SURFACE_VIEW.
 */
package app.alpha

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType

class AlphaPlayerConfig(
    context: Context,
    lifecycleOwner: LifecycleOwner
) {

    var context = context

    var lifecycleOwner = lifecycleOwner

    var viewType = AlphaVideoViewType.GL_SURFACE_VIEW
}

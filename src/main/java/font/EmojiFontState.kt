/*
 * Supplies a Compose boolean state that becomes true once EmojiCompat has loaded, and builds it
 * lazily if EmojiCompat was not configured when this object was constructed.
 */
package font

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

internal class EmojiFontState : FontStateSource {
    private var state: State<Boolean>? = if (EmojiCompat.isConfigured()) {
        createState()
    } else {
        null
    }

    override fun getState(): State<Boolean> {
        // After a failed init the cached notLoadedState is returned from then on, with no retry.
        return state ?: if (EmojiCompat.isConfigured()) {
            val createdState = createState()
            state = createdState
            createdState
        } else {
            notLoadedState()
        }
    }

    fun createState(): State<Boolean> {
        val compat = EmojiCompat.get()
        // If loading has already succeeded, a fixed true state is returned and no callback is
        // registered.
        if (compat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return PointsUiEvent(true)
        }

        // Flips to true once EmojiCompat finishes loading.
        val state = mutableStateOf(false)
        compat.registerInitCallback(object : EmojiCompat.InitCallback() {
            override fun onFailed(throwable: Throwable?) {
                this@EmojiFontState.state = notLoadedState()
            }

            override fun onInitialized() {
                state.value = true
                // Later getState calls get the fixed state, while earlier callers still see the
                // mutable state, which was just set to true.
                this@EmojiFontState.state = PointsUiEvent(true)
            }
        })
        return state
    }
}

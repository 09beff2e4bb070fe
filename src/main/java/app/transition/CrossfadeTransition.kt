/*
 * Coil transition that crossfades from the target's current drawable to the loaded image. The
 * Factory checks each result first: non-success results and memory-cache hits get Coil's NONE
 * transition, and other successes get a CrossfadeTransition. start() wraps both images in a
 * ComposerHeightState and hands it to the target.
 */
package app.transition

import coil3.asDrawable
import coil3.asImage
import coil3.decode.DataSource
import coil3.request.ErrorResult
import coil3.request.ImageResult
import coil3.request.SuccessResult

/**
 * 在目标当前图片与结果图片之间交叉淡入淡出的过渡动画
 */
class CrossfadeTransition @JvmOverloads constructor(
    private val target: TransitionTarget,
    private val request: ImageResult,
    /**
     * 动画持续时长（毫秒）- 默认200
     */
    val durationMillis: Int = 200,

    val alwaysCrossfade: Boolean = false
) : Transition {

    /**
     * Both this constructor and the Factory throw IllegalArgumentException for a zero or negative
     * duration.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun start() {
        val startImage = target.drawable
        // endImage is null when the result has no image, and the view's resources convert it
        // otherwise.
        val endImage = request.image?.let { drawable ->
            drawable.asDrawable(target.view.resources)
        }
        // 创建过渡Drawable
        val transitionDrawable = ComposerHeightState(
            start = startImage,
            end = endImage,
            scale = request.request.scale,
            durationMillis = durationMillis,
            fadeStart = request !is SuccessResult || !request.isPlaceholderCachedInMemory, // 占位图来自内存缓存时不淡出起始图
            alwaysCrossfade = alwaysCrossfade,
        )

        // The Factory builds this class only for successes, so the ErrorResult branch runs only
        // when the class is constructed directly.
        when (request) {
            is SuccessResult -> target.onSuccess(transitionDrawable.asImage())
            is ErrorResult -> target.onError(transitionDrawable.asImage())
        }
    }

    class Factory @JvmOverloads constructor(
        /**
         * 动画持续时长（毫秒）- 默认200
         */
        val durationMillis: Int = 200,
        val alwaysCrossfade: Boolean = false
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, request: ImageResult): Transition {
            if (request !is SuccessResult) return Transition.Factory.NONE.create(target, request)

            // Images served from the memory cache skip the fade and appear at once.
            return if (request.dataSource == DataSource.MEMORY_CACHE) {
                Transition.Factory.NONE.create(target, request)
            } else {
                CrossfadeTransition(
                    target = target,
                    request = request,
                    durationMillis = durationMillis,
                    alwaysCrossfade = alwaysCrossfade
                )
            }
        }
    }
}

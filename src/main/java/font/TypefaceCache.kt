/*
 * Turns Compose fonts into Android Typeface objects and keeps them in a bounded SieveCache.
 * getTypeface asks cacheKey for a key, returns any cached hit, and otherwise loads the font by its
 * kind. The result is stored only when a key exists.
 */
package font

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import androidx.collection.SieveCache
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.j_2
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.text.font.Font
import res.FontResources

@Deprecated("Duplicate cache")
object TypefaceCache {
    private val cache = SieveCache<String, Typeface>(16, 16)

    /**
     * Only ResourceFont and j_2 get keys and any other type gets null. A null key means the typeface is still
     * loaded but never cached.
     */
    fun cacheKey(context: Context, font: Font): String? {
        return when (font) {
            is ResourceFont -> {
                val typedValue = TypedValue()
                val resources = context.getResources()
                // The resource's resolved string value becomes the key, and a resource with no
                // string value throws at the non-null assertion.
                resources.getValue(font.i(), typedValue, true)
                "res:" + typedValue.string?.toString()!!
            }
            is j_2 -> font.g()
            else -> null
        }
    }

    fun getTypeface(context: Context, font: Font): Typeface {
        val key = cacheKey(context, font)
        if (key != null) {
            val cached = cache.v(key)
            if (cached != null) {
                return cached
            }
        }

        val typeface: Typeface? = when (font) {
            is ResourceFont -> if (Build.VERSION.SDK_INT >= 26) {
                ValueBoxKt.load(context, font.i())
            } else {
                FontResources.getFont(context, font.i())!!
            }
            is AndroidFont -> {
                val loader = font.d()
                loader.b(context, font)
            }
            else -> throw IllegalArgumentException("Unknown font type: $font")
        }

        // A null from either loader becomes an exception, so a null is never cached or returned.
        if (typeface == null) {
            throw IllegalArgumentException("Unable to load font $font")
        }
        if (key != null) {
            cache.Z(key, typeface)
        }
        return typeface
    }
}

/*
 * Gets the Window behind an extension window-area presentation by reflection. It searches the
 * object's public methods, including inherited ones, for one named getWindow that returns Window,
 * and returns null when no such method exists.
 */
package app.window.area

import android.annotation.SuppressLint
import android.view.Window
import androidx.window.extensions.area.ExtensionWindowAreaPresentation
import java.lang.reflect.Method

internal object PresentationWindowCompatUtils {

    @SuppressLint("BanUncheckedReflection")
    internal fun getPresentationWindow(
        extensionPresentation: ExtensionWindowAreaPresentation
    ): Window? {
        val getWindowMethod = findWindowMethod(extensionPresentation) ?: return null
        // The method is invoked with no arguments. The cast accepts a null result.
        return getWindowMethod.invoke(extensionPresentation) as Window?
    }

    /** Finds the [Method] that gets the [Window] from the presentation. Null if it doesn't exist */
    fun findWindowMethod(
        presentation: ExtensionWindowAreaPresentation
    ): Method? =
        presentation.javaClass.methods.firstOrNull { method ->
            method?.name == "getWindow" && method.returnType == Window::class.java
        }
}

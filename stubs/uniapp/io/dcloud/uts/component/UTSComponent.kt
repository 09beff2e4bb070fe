// Stand-in for the uni-app host's native component base (io.dcloud.uts.component.UTSComponent). The host
// mounts a component with load() (NVLoad, then NVLoaded) and removes it with unload() (NVBeforeUnload);
// $emit hands an event to the page through the instance.
package io.dcloud.uts.component

import android.content.Context
import android.view.View
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer

abstract class UTSComponent<V : View>(
    private val instance: UniSDKInstance?,
    parent: AbsVContainer<*>?,
    componentData: AbsComponentData<*>?
) {
    val `$androidContext`: Context? = instance?.context

    var `$el`: V? = null
        private set

    abstract fun NVLoad(): V

    open fun NVLoaded() {}

    open fun NVBeforeUnload() {}

    fun `$emit`(event: String, params: Any? = null) {
        instance?.fireEvent(event, params)
    }

    fun load(): V {
        val view = NVLoad()
        `$el` = view
        NVLoaded()
        return view
    }

    fun unload() {
        NVBeforeUnload()
        `$el` = null
    }
}

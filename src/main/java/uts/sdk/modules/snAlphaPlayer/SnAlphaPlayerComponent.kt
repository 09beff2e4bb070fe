/*
 * Exposes PlayerView as a uni-app native component whose script methods forward to the view.
 * NVLoad creates the view and routes its events to the component's $emit. NVLoaded attaches the
 * view to the controller, and NVBeforeUnload detaches it and releases the controller.
 */
package uts.sdk.modules.snAlphaPlayer

import com.taobao.weex.annotation.JSMethod
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.component.UTSComponent

open class SnAlphaPlayerComponent constructor(
  instance: UniSDKInstance?,
  parent: AbsVContainer<*>?,
  componentData: AbsComponentData<*>?
) : UTSComponent<PlayerView>(instance, parent, componentData) {

    override fun NVLoad(): PlayerView {
        // The !! throws if no Android context is available.
        val view = PlayerView(`$androidContext`!!)
        view.`$emit` = fun(event,params){
            `$emit`(event,params)
        }
        return view
    }

    override fun NVLoaded(){
        this.`$el`?.attachView()
    }

    override fun NVBeforeUnload(){
        this.`$el`?.detachView()
    }
    /**
     * uiThread = false is workable because PlayerView posts the controller calls to the main
     * thread itself.
     */
    @JSMethod(uiThread = false)
    fun start(baseDir:String,config: PlayerConfig) {
        this.`$el`?.start(baseDir, config)
    }

    @JSMethod(uiThread = false)
    fun pause()
    {
        this.`$el`?.pause()
    }

    @JSMethod(uiThread = false
    )
    fun resume(){
        this.`$el`?.resume()
    }

    @JSMethod(uiThread = false)
    fun stop(){
        this.`$el`?.stop();
    }
}

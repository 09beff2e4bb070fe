/*
 * Wraps an alpha-channel video PlayerController in a FrameLayout and reports its callbacks as
 * named events through $emit. The constructor creates the controller and registers this view as
 * its action and monitor listener. start turns a base directory and the two orientation entries
 * into a DataSource. start, pause, resume and stop all post their controller call to the main
 * thread, and detachView also releases the controller.
 */
package uts.sdk.modules.snAlphaPlayer

import android.content.Context
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ss.ugc.android.alpha_player.model.DataSource
import com.ss.ugc.android.alpha_player.model.ScaleType
import io.dcloud.uts.Map
import io.dcloud.uts._uO
import io.dcloud.uts.console

open class PlayerView constructor(
  context: Context
) : FrameLayout(context), IPlayerAction,IMonitor {

  /**
   * Set by the owning component; events are dropped while it is null.
   */
  open var `$emit`:((event:String,params: Map<String, Any?>)->Unit)? = null

  open var controller: PlayerController? = null
  init{
      // The cast throws ClassCastException if the Context is not a LifecycleOwner.
      val configuration = Configuration(context, context as LifecycleOwner)
      controller = PlayerController.get(configuration);
      controller?.setPlayerAction(this);
      controller?.setMonitor(this);
  }

  fun start(baseDir:String,config: PlayerConfig) {
      
     var path = getPath(baseDir)

        // asset paths are not supported
        if(path.startsWith("/android_asset")){
            console.log("暂不支持")
            return;
        }

      // Looping is off so each start plays once; align values are truncated to Int.
      val dataSource = DataSource()
              .setBaseDir(path)
              .setPortraitPath(config.portrait.path,config.portrait.align.toInt())
              .setLandscapePath(config.landscape.path,config.landscape.align.toInt())
              .setLooping(false)
      runOnUi {
          controller?.start(dataSource)
      }
  }

  fun pause() {
        runOnUi {
            controller?.pause()
        }
  }

  fun resume(){
    runOnUi {
        controller?.resume()
    }
  }

  fun stop(){
    runOnUi {
        controller?.stop()
    }
  }
    override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleType) {
    }

    fun attachView() {
        controller?.attachAlphaView(this)
    }

    fun detachView(){
        controller?.detachAlphaView(this)
        controller?.release();
    }

    override fun monitor(
        result: Boolean,
        playType: String,
        what: Int,
        extra: Int,
        errorInfo: String
    ) {
        // Only callbacks carrying a non-empty error string produce a monitor event.
        if(!TextUtils.isEmpty(errorInfo)){
            runOnUi {
                `$emit`?.invoke("monitor",_uO(
                    "errorInfo" to errorInfo
                ).toMap())
            }
        }
    }

    /**
     * Unlike monitor, this is emitted on whichever thread the player calls back on.
     */
    override fun endAction() {
        `$emit`?.invoke("end",_uO().toMap())
    }

    override fun startAction() {
        `$emit`?.invoke("start",_uO().toMap())
    }
}

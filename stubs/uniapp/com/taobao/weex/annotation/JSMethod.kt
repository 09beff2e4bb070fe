// Stand-in for the weex annotation (com.taobao.weex.annotation.JSMethod) that marks a component method the
// page's script may call; uiThread says whether the host calls it on the UI thread.
package com.taobao.weex.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class JSMethod(val uiThread: Boolean = true)

/*
 * Wraps WheelDate's day as a reflective property reference, shared through one singleton instance.
 */
package com.obdavex.chat.core.ui.component

import kotlin.jvm.internal.PropertyReference1Impl

private class WheelDateDayProperty : PropertyReference1Impl(WheelDate::class.java, "day", "getDay()I", 0) {
    /**
     * A receiver that is not a WheelDate throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as WheelDate).day

    companion object {
        val instance = WheelDateDayProperty()
    }
}

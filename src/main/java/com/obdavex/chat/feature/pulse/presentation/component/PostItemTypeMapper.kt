/*
 * Reports the same content type, "post", for every index in the list.
 */
package com.obdavex.chat.feature.pulse.presentation.component

import app.pulse.PulsePost

class PostItemTypeMapper(private val items: List<PulsePost>) : (Int) -> Any {
    override fun invoke(p: Int): Any {
        val item = items[p]
        return "post"
    }
}

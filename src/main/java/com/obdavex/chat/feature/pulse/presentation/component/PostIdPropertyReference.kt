/*
 * Function object that maps a post to its postId.
 */
package com.obdavex.chat.feature.pulse.presentation.component

import app.pulse.PulsePost

private object PostIdPropertyReference : (PulsePost) -> String {
    override fun invoke(p: PulsePost): String = p.postId
}

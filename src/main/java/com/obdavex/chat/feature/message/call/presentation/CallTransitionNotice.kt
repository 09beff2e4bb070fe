package com.obdavex.chat.feature.message.call.presentation

/** The short notice the call screen shows as the call connects, is ending and has ended. */
enum class CallTransitionNotice { Connected, Ending, Ended }

/*
 * Declares an empty, final marker type with no state or behavior.
 */
package com.obdavex.chat.feature.message.call.presentation;

public final class CallScreenPlaceholderZ {
}

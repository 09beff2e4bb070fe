/*
 * Empty class with no fields or methods; it carries no behavior.
 */
package com.obdavex.chat.feature.message.chat.presentation;

public final class ChatPresentationPlaceholder {
}

/*
 * Keeps a static MessageViewModel field next to a string spelling out that class's fully qualified
 * name. The string has to follow any rename or move of the class.
 */
package com.obdavex.chat.feature.message.inbox.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MessageViewModelInjectionHolder {
    
    @KeepFieldType
    public static MessageViewModel viewModelInstance;
    
    public static String viewModelClassName = "com.obdavex.chat.feature.message.inbox.presentation.MessageViewModel";
}

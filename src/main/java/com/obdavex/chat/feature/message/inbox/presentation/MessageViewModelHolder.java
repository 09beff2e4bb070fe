/*
 * Holds a static field typed as MessageViewModel and a string equal to that class's fully
 * qualified name. The text must be updated by hand if the class is renamed or moved.
 */
package com.obdavex.chat.feature.message.inbox.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MessageViewModelHolder {

    @KeepFieldType
    public static MessageViewModel viewModelInstance;

    public static String viewModelClassName = "com.obdavex.chat.feature.message.inbox.presentation.MessageViewModel";
}

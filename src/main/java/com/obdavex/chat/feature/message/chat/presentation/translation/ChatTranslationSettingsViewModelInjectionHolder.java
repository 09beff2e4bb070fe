/*
 * Keeps a static ChatTranslationSettingsViewModel field beside a string spelling out that class's
 * fully qualified name. Renaming or moving the class means updating this text too.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ChatTranslationSettingsViewModelInjectionHolder {
    
    @KeepFieldType
    public static ChatTranslationSettingsViewModel viewModelInstance;
    
    public static String viewModelClassName = "com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsViewModel";
}

/*
 * Holds a static field typed as ChatTranslationSettingsViewModel and a string equal to that
 * class's fully qualified name. The string must be changed by hand if the class moves or is
 * renamed.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ChatTranslationSettingsViewModelHolder {

    @KeepFieldType
    public static ChatTranslationSettingsViewModel viewModelInstance;

    public static String viewModelClassName = "com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsViewModel";
}

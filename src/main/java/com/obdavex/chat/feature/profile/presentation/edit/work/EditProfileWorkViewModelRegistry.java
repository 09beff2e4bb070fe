/*
 * Carries the same content as the holder: the view model's fully qualified class name and a static
 * field of its type.
 */
package com.obdavex.chat.feature.profile.presentation.edit.work;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EditProfileWorkViewModelRegistry {
  @KeepFieldType
  public static EditProfileWorkViewModel viewModel;

  public static String className = "com.obdavex.chat.feature.profile.presentation.edit.work.EditProfileWorkViewModel";
}

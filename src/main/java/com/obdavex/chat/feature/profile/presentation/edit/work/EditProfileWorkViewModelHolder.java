/*
 * Holds the view model's fully qualified class name as a string, alongside a static field typed as
 * that view model.
 */
package com.obdavex.chat.feature.profile.presentation.edit.work;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EditProfileWorkViewModelHolder {
  @KeepFieldType
  public static EditProfileWorkViewModel viewModel;

  public static String className = "com.obdavex.chat.feature.profile.presentation.edit.work.EditProfileWorkViewModel";
}

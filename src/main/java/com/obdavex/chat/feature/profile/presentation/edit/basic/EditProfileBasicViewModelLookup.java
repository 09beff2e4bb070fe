/*
 * Pairs a kept field of type EditProfileBasicViewModel with that class's full name, marked so a
 * shrinker that renames the class rewrites the string too.
 */
package com.obdavex.chat.feature.profile.presentation.edit.basic;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EditProfileBasicViewModelLookup {
  @KeepFieldType
  public static EditProfileBasicViewModel viewModel;

  public static String viewModelClassName =
      "com.obdavex.chat.feature.profile.presentation.edit.basic.EditProfileBasicViewModel";
}

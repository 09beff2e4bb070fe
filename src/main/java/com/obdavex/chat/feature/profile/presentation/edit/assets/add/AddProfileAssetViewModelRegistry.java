/*
 * Holds the view model's type on a kept field and its fully qualified class name as a string
 * marked @IdentifierNameString. A shrinker that renames AddProfileAssetViewModel then updates the
 * string to match.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets.add;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AddProfileAssetViewModelRegistry {
  @KeepFieldType
  public static AddProfileAssetViewModel viewModel;

  public static String viewModelClassName =
      "com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddProfileAssetViewModel";
}

/*
 * Declares the same two static fields as KuaguoAppViewModelHolder: the view model's class name as
 * a string and a mutable static reference of the view model's type.
 */
package com.obdavex.chat.app;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class KuaguoAppViewModelInjector {
  public static String viewModelClassName = "com.obdavex.chat.app.KuaguoAppViewModel";

  @KeepFieldType
  public static KuaguoAppViewModel instance;
}

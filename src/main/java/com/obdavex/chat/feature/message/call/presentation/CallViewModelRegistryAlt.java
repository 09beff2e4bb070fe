/*
 * Holds the CallViewModel class name as a string, plus a static field of that type, so that
 * tooling keeps the name and the type in step.
 */
package com.obdavex.chat.feature.message.call.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class CallViewModelRegistryAlt {
  public static String className = "com.obdavex.chat.feature.message.call.presentation.CallViewModel";

  @KeepFieldType
  public static CallViewModel instance;
}

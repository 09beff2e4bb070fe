package com.obdavex.chat.app.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class NavigationState {
  public static final int STABILITY = 8;

  /**
   * Starts false and stays false until setEnabled(true) is called.
   */
  public boolean enabled;

  public final boolean getEnabled() {
    return enabled;
  }

  public final void setEnabled(boolean value) {
    enabled = value;
  }
}

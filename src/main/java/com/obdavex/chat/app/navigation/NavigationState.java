package com.obdavex.chat.app.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class NavigationState {
  public static final int STABILITY = 8;

  /**
   * Starts false and stays false until setInclusive(true) is called.
   */
  public boolean inclusive;

  public final boolean getInclusive() {
    return inclusive;
  }

  public final void setInclusive(boolean value) {
    inclusive = value;
  }
}

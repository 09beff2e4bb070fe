package com.obdavex.chat.feature.message.interactive.presentation;

import S7.d_2;
import S7.f_2;

import androidx.lifecycle.d0_2;

import dagger.h_2;
import dagger.hilt.e_2;
import dagger.i_2;

@C7.a_2(
    topLevelClass = InteractiveMessagesViewModel.class
)
public final class InteractiveMessagesModule {
  @h_2
  @e_2(
      value = {r7.f_2.class}
  )
  public abstract static class ViewModelBindings {
    @d_2
    @f_2(InteractiveMessagesViewModel.class)
    @dagger.a_2
    @dagger.hilt.android.internal.lifecycle.f_2
    public abstract d0_2 bindFactory(InteractiveMessagesViewModel factory);
  }

  @h_2
  @e_2(
      value = {r7.b_2.class}
  )
  public static final class KeySetModule {
    // Always returns true. InteractiveMessagesViewModelKeySet reads this value through
    // isEnabled().
    @d_2
    @f_2(InteractiveMessagesViewModel.class)
    @dagger.hilt.android.internal.lifecycle.f_2.a_2
    @i_2
    public static boolean provideEnabled() {
      return true;
    }
  }
}

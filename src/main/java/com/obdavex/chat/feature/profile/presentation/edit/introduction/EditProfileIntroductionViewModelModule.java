package com.obdavex.chat.feature.profile.presentation.edit.introduction;

import S7.d_2;
import S7.f_2;

import androidx.lifecycle.d0_2;

import dagger.h_2;
import dagger.hilt.e_2;
import dagger.i_2;

@C7.a_2(
    topLevelClass = EditProfileIntroductionViewModel.class
)
public final class EditProfileIntroductionViewModelModule {
  @h_2
  @e_2(r7.b_2.class)
  public static final class EditProfileIntroductionKeyModule {
    // Marks the view model as present in the key set
    @d_2
    @f_2(EditProfileIntroductionViewModel.class)
    @i_2
    @dagger.hilt.android.internal.lifecycle.f_2.a_2
    public static boolean provideEnabled() {
      // Always true. The class key above must stay EditProfileIntroductionViewModel.
      return true;
    }
  }

  @h_2
  @e_2(r7.f_2.class)
  public abstract static class EditProfileIntroductionBindingModule {
    /**
     * The annotation's class key and the parameter type both name the introduction view model, so
     * keep them in step when renaming.
     */
    @d_2
    @f_2(EditProfileIntroductionViewModel.class)
    @dagger.a_2
    @dagger.hilt.android.internal.lifecycle.f_2
    public abstract d0_2 bindViewModel(EditProfileIntroductionViewModel vm);
  }
}

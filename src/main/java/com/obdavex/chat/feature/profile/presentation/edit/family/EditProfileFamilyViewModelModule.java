package com.obdavex.chat.feature.profile.presentation.edit.family;

import androidx.lifecycle.d0_2;

import dagger.h_2;
import dagger.i_2;
import dagger.hilt.e_2;

@C7.a_2(
    topLevelClass = EditProfileFamilyViewModel.class
)
public final class EditProfileFamilyViewModelModule {
  @h_2
  @e_2(r7.b_2.class)
  public static final class EditProfileFamilyKeyModule {
    // Marks the view model as present in the key set
    @S7.d_2
    @S7.f_2(EditProfileFamilyViewModel.class)
    @i_2
    @dagger.hilt.android.internal.lifecycle.f_2.a_2
    public static boolean provideEnabled() {
      // Always true. The class key above must name EditProfileFamilyViewModel.
      return true;
    }
  }

  @h_2
  @e_2(r7.f_2.class)
  public abstract static class EditProfileFamilyBindingModule {
    /**
     * The annotation key and the parameter type name the same view model, so rename both together.
     */
    @S7.d_2
    @S7.f_2(EditProfileFamilyViewModel.class)
    @dagger.a_2
    @dagger.hilt.android.internal.lifecycle.f_2
    public abstract d0_2 bindViewModel(EditProfileFamilyViewModel vm);
  }
}

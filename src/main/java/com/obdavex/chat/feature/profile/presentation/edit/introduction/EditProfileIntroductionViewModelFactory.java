/*
 * Creates the introduction edit view model for injection by taking an EditProfileRepository from
 * the stored provider and handing it to the view model constructor. create wraps a provider in
 * this factory. newInstance lets a caller build the view model from a repository directly.
 */
package com.obdavex.chat.feature.profile.presentation.edit.introduction;

import com.obdavex.chat.feature.profile.data.EditProfileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EditProfileIntroductionViewModelFactory implements Factory<EditProfileIntroductionViewModel> {
  public final Provider<EditProfileRepository> repositoryProvider;

  public EditProfileIntroductionViewModelFactory(Provider<EditProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static EditProfileIntroductionViewModelFactory create(
      Provider<EditProfileRepository> repositoryProvider) {
    return new EditProfileIntroductionViewModelFactory(repositoryProvider);
  }

  public static EditProfileIntroductionViewModel newInstance(EditProfileRepository repository) {
    return new EditProfileIntroductionViewModel(repository);
  }

  @Override
  public EditProfileIntroductionViewModel get() {
    // The provider is asked afresh on each call, and every call returns a newly constructed view
    // model.
    return newInstance(repositoryProvider.get());
  }
}

/*
 * Creates the want-to-talk edit view model for injection by taking an EditProfileRepository from
 * the stored provider and passing it to the view model constructor. create wraps a provider in
 * this factory. newInstance builds the view model from a repository given directly.
 */
package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk;

import com.obdavex.chat.feature.profile.data.EditProfileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EditProfileWantToTalkViewModelFactory implements Factory<EditProfileWantToTalkViewModel> {
  public final Provider<EditProfileRepository> repositoryProvider;

  public EditProfileWantToTalkViewModelFactory(Provider<EditProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static EditProfileWantToTalkViewModelFactory create(
      Provider<EditProfileRepository> repositoryProvider) {
    return new EditProfileWantToTalkViewModelFactory(repositoryProvider);
  }

  public static EditProfileWantToTalkViewModel newInstance(EditProfileRepository repository) {
    return new EditProfileWantToTalkViewModel(repository);
  }

  @Override
  public EditProfileWantToTalkViewModel get() {
    // Each call fetches the repository from the provider again and builds a new view model; no
    // instance is reused.
    return newInstance(repositoryProvider.get());
  }
}

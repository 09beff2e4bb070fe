/*
 * Builds PulseDetailViewModel from three providers held in final fields: a PulseRepository, a
 * SessionRepository and a Context. create and the constructor only store them. get resolves each
 * provider on every call and forwards the results to newInstance, which calls the view model
 * constructor with the arguments in that same order.
 */
package com.obdavex.chat.feature.pulse.presentation.detail;

import android.content.Context;

import com.obdavex.chat.core.session.SessionRepository;
import com.obdavex.chat.feature.pulse.data.PulseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PulseDetailViewModel_Factory implements Factory<PulseDetailViewModel> {
  public final Provider<PulseRepository> repositoryProvider;

  public final Provider<SessionRepository> sessionRepositoryProvider;

  public final Provider<Context> contextProvider;

  public PulseDetailViewModel_Factory(Provider<PulseRepository> repositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider, Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PulseDetailViewModel get() {
    // The providers are resolved left to right each time get runs, and every call builds a new
    // PulseDetailViewModel; swapping the argument order here or in newInstance would break the
    // match with the constructor.
    return newInstance(repositoryProvider.get(), sessionRepositoryProvider.get(), contextProvider.get());
  }

  public static PulseDetailViewModel_Factory create(Provider<PulseRepository> repositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider, Provider<Context> contextProvider) {
    return new PulseDetailViewModel_Factory(repositoryProvider, sessionRepositoryProvider, contextProvider);
  }

  public static PulseDetailViewModel newInstance(PulseRepository repository,
      SessionRepository sessionRepository, Context context) {
    return new PulseDetailViewModel(repository, sessionRepository, context);
  }
}

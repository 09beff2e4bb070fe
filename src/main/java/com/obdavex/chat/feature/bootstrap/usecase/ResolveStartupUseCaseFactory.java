/*
 * Builds ResolveStartupUseCase for the dependency graph from a BootstrapRepository provider and a
 * SessionRepository provider. create wraps the two providers. get fetches one value from each and
 * passes them through newInstance to the constructor, repository first and sessions second.
 */
package com.obdavex.chat.feature.bootstrap.usecase;

import com.obdavex.chat.core.session.SessionRepository;
import com.obdavex.chat.feature.bootstrap.data.BootstrapRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ResolveStartupUseCaseFactory implements Factory<ResolveStartupUseCase> {
  public final Provider<BootstrapRepository> repositoryProvider;

  public final Provider<SessionRepository> sessionsProvider;

  public ResolveStartupUseCaseFactory(Provider<BootstrapRepository> repositoryProvider,
      Provider<SessionRepository> sessionsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionsProvider = sessionsProvider;
  }

  @Override
  public ResolveStartupUseCase get() {
    // Both providers are read on every call and nothing is cached here, so each get yields a new
    // use case object.
    return newInstance(repositoryProvider.get(), sessionsProvider.get());
  }

  public static ResolveStartupUseCaseFactory create(Provider<BootstrapRepository> repositoryProvider,
      Provider<SessionRepository> sessionsProvider) {
    return new ResolveStartupUseCaseFactory(repositoryProvider, sessionsProvider);
  }

  public static ResolveStartupUseCase newInstance(BootstrapRepository repository,
      SessionRepository sessions) {
    return new ResolveStartupUseCase(repository, sessions);
  }
}

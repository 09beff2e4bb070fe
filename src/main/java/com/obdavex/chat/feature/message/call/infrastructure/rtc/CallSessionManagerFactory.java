/*
 * Builds CallSessionManager objects from seven dependencies: the application Context, a ChatStore,
 * a VolcanoBeautyVideoProcessor, a SessionRepository, an ImConnectionKeepAlive, an
 * ActiveFlowHolder and an application CoroutineScope. get() resolves every provider in turn and
 * hands the results to newInstance, which calls the constructor in the same order. Each parameter
 * has a different type, so a reordering mistake fails to compile rather than silently swapping
 * values. The Singleton scope recorded in @ScopeMetadata is applied by the component, and this
 * class keeps no instance.
 */
package com.obdavex.chat.feature.message.call.infrastructure.rtc;

import store.ChatStore;

import android.content.Context;

import app.lifecycle.ActiveFlowHolder;

import com.obdavex.chat.core.im.ImConnectionKeepAlive;
import com.obdavex.chat.core.session.SessionRepository;
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyVideoProcessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

/**
 * The two qualifiers pair by type. Context comes from the ApplicationContext binding and
 * CoroutineScope from the ApplicationScope binding, which is the same scope
 * VolcanoBeautyBootstrapperFactory receives.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.obdavex.chat.core.connectivity.ApplicationScope"
})
@DaggerGenerated
public final class CallSessionManagerFactory implements Factory<CallSessionManager> {
  public final Provider<Context> contextProvider;

  // Typed as ChatStore. BeautySettingsViewModelFactory draws from the same binding, so the
  // settings and call code share one store when that binding is shared.
  public final Provider<ChatStore> beautySettingsStoreProvider;

  // This is the same VolcanoBeautyVideoProcessor binding that the beauty settings view model gets,
  // and it is Singleton-scoped, so calls and settings share one processor.
  public final Provider<VolcanoBeautyVideoProcessor> beautyVideoProcessorProvider;

  public final Provider<SessionRepository> sessionsProvider;

  public final Provider<ImConnectionKeepAlive> keepAliveProvider;

  // Typed as ActiveFlowHolder. The field name only matches the constructor parameter.
  public final Provider<ActiveFlowHolder> foregroundMonitorProvider;

  public final Provider<CoroutineScope> applicationScopeProvider;

  public CallSessionManagerFactory(Provider<Context> contextProvider,
      Provider<ChatStore> beautySettingsStoreProvider,
      Provider<VolcanoBeautyVideoProcessor> beautyVideoProcessorProvider,
      Provider<SessionRepository> sessionsProvider, Provider<ImConnectionKeepAlive> keepAliveProvider,
      Provider<ActiveFlowHolder> foregroundMonitorProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.contextProvider = contextProvider;
    this.beautySettingsStoreProvider = beautySettingsStoreProvider;
    this.beautyVideoProcessorProvider = beautyVideoProcessorProvider;
    this.sessionsProvider = sessionsProvider;
    this.keepAliveProvider = keepAliveProvider;
    this.foregroundMonitorProvider = foregroundMonitorProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public CallSessionManager get() {
    return newInstance(contextProvider.get(), beautySettingsStoreProvider.get(), beautyVideoProcessorProvider.get(), sessionsProvider.get(), keepAliveProvider.get(), foregroundMonitorProvider.get(), applicationScopeProvider.get());
  }

  public static CallSessionManagerFactory create(Provider<Context> contextProvider,
      Provider<ChatStore> beautySettingsStoreProvider,
      Provider<VolcanoBeautyVideoProcessor> beautyVideoProcessorProvider,
      Provider<SessionRepository> sessionsProvider,
      Provider<ImConnectionKeepAlive> keepAliveProvider,
      Provider<ActiveFlowHolder> foregroundMonitorProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new CallSessionManagerFactory(contextProvider, beautySettingsStoreProvider, beautyVideoProcessorProvider, sessionsProvider, keepAliveProvider, foregroundMonitorProvider, applicationScopeProvider);
  }

  public static CallSessionManager newInstance(Context context, ChatStore beautySettingsStore,
      VolcanoBeautyVideoProcessor beautyVideoProcessor, SessionRepository sessions,
      ImConnectionKeepAlive keepAlive, ActiveFlowHolder foregroundMonitor,
      CoroutineScope applicationScope) {
    return new CallSessionManager(context, beautySettingsStore, beautyVideoProcessor, sessions, keepAlive, foregroundMonitor, applicationScope);
  }
}

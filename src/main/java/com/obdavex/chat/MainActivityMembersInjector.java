/*
 * Fills the push intent handler field of MainActivity from a Dagger provider. The constructor and
 * create only store the provider, and injectMembers resolves it.
 */
package com.obdavex.chat;

import com.obdavex.chat.app.push.PushIntentHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  public final Provider<PushIntentHandler> pushIntentHandlerProvider;

  public MainActivityMembersInjector(Provider<PushIntentHandler> pushIntentHandlerProvider) {
    this.pushIntentHandlerProvider = pushIntentHandlerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<PushIntentHandler> pushIntentHandlerProvider) {
    return new MainActivityMembersInjector(pushIntentHandlerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Calls get() at once, so the handler is resolved while injection runs, unlike the application
    // fields, which receive Lazy wrappers; each injectMembers call asks the provider again.
    injectPushIntentHandler(instance, pushIntentHandlerProvider.get());
  }

  @InjectedFieldSignature("com.obdavex.chat.MainActivity.pushIntentHandler")
  public static void injectPushIntentHandler(MainActivity instance,
      PushIntentHandler pushIntentHandler) {
    instance.pushIntentHandler = pushIntentHandler;
  }
}

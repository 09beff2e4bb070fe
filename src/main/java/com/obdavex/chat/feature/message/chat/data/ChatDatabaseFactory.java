/*
 * Produces a ChatTipsStore (not a database type, despite the factory's name) from the application
 * Context, marked by the ApplicationContext qualifier in the metadata. The Singleton scope
 * recorded there means the component is expected to keep one instance, while this factory builds a
 * new store on every get.
 */
package com.obdavex.chat.feature.message.chat.data;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ChatDatabaseFactory implements Factory<ChatTipsStore> {
  public final Provider<Context> contextProvider;

  public ChatDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the context on each call and builds a new store; holding one instance is the
   * component's job.
   */
  @Override
  public ChatTipsStore get() {
    return newInstance(contextProvider.get());
  }

  public static ChatDatabaseFactory create(Provider<Context> contextProvider) {
    return new ChatDatabaseFactory(contextProvider);
  }

  /**
   * Takes only a Context, which callers should pass as the application context so the store does
   * not hold a shorter-lived one.
   */
  public static ChatTipsStore newInstance(Context context) {
    return new ChatTipsStore(context);
  }
}

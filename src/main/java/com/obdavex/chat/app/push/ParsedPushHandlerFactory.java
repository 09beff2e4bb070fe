/*
 * Supplies PushMessageCoordinator objects, each built around the PushProtocolParser that the
 * stored provider returns when get() runs.
 */
package com.obdavex.chat.app.push;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope metadata tells the component to wrap this factory so that one coordinator is
 * shared. On its own, the factory creates a new one per call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ParsedPushHandlerFactory implements Factory<PushMessageCoordinator> {
  public final Provider<PushProtocolParser> parserProvider;

  public ParsedPushHandlerFactory(Provider<PushProtocolParser> parserProvider) {
    this.parserProvider = parserProvider;
  }

  @Override
  public PushMessageCoordinator get() {
    return newInstance(parserProvider.get());
  }

  public static ParsedPushHandlerFactory create(Provider<PushProtocolParser> parserProvider) {
    return new ParsedPushHandlerFactory(parserProvider);
  }

  public static PushMessageCoordinator newInstance(PushProtocolParser parser) {
    return new PushMessageCoordinator(parser);
  }
}

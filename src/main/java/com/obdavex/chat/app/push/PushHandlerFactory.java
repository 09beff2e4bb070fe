/*
 * Supplies PushIntentHandler objects by joining a PushIntentPayloadParser and a PushEventSink,
 * both fetched from their providers each time get() runs.
 */
package com.obdavex.chat.app.push;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import pushcore.PushEventSink;

/**
 * Singleton scope is recorded for the component to apply. The empty qualifier metadata means both
 * dependencies come from unqualified bindings.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PushHandlerFactory implements Factory<PushIntentHandler> {
  public final Provider<PushIntentPayloadParser> parserProvider;

  public final Provider<PushEventSink> messageSinkProvider;

  public PushHandlerFactory(Provider<PushIntentPayloadParser> parserProvider,
      Provider<PushEventSink> messageSinkProvider) {
    this.parserProvider = parserProvider;
    this.messageSinkProvider = messageSinkProvider;
  }

  @Override
  public PushIntentHandler get() {
    // The parser is resolved before the sink. If the parser provider throws, the sink is never
    // requested.
    return newInstance(parserProvider.get(), messageSinkProvider.get());
  }

  public static PushHandlerFactory create(Provider<PushIntentPayloadParser> parserProvider,
      Provider<PushEventSink> messageSinkProvider) {
    return new PushHandlerFactory(parserProvider, messageSinkProvider);
  }

  public static PushIntentHandler newInstance(PushIntentPayloadParser parser,
      PushEventSink messageSink) {
    return new PushIntentHandler(parser, messageSink);
  }
}

/*
 * Supplies PushIntentPayloadParser objects, which need no dependencies, so the factory holds no
 * state.
 */
package com.obdavex.chat.app.push;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PushParserFactory implements Factory<PushIntentPayloadParser> {
  @Override
  public PushIntentPayloadParser get() {
    return newInstance();
  }

  public static PushParserFactory create() {
    return PushParserFactory.InstanceHolder.INSTANCE;
  }

  public static PushIntentPayloadParser newInstance() {
    return new PushIntentPayloadParser();
  }

  /**
   * The holder class gives lazy, thread-safe creation of the one shared factory through JVM class
   * initialization. get() on that factory still builds a new parser each call.
   */
  public static final class InstanceHolder {
    public static final PushParserFactory INSTANCE = new PushParserFactory();
  }
}

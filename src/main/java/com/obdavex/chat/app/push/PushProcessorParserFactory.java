/*
 * Supplies PushProtocolParser objects through a stateless factory, because the parser's
 * constructor takes no arguments.
 */
package com.obdavex.chat.app.push;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PushProcessorParserFactory implements Factory<PushProtocolParser> {
  @Override
  public PushProtocolParser get() {
    return newInstance();
  }

  public static PushProcessorParserFactory create() {
    return PushProcessorParserFactory.InstanceHolder.INSTANCE;
  }

  public static PushProtocolParser newInstance() {
    return new PushProtocolParser();
  }

  /**
   * The nested holder defers creating the shared factory until create() first touches it. The JVM
   * guarantees this happens once, even under concurrent calls.
   */
  public static final class InstanceHolder {
    public static final PushProcessorParserFactory INSTANCE = new PushProcessorParserFactory();
  }
}

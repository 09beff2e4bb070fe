/*
 * Dagger factory for AppConfigRepository. One shared factory instance serves every caller, while
 * each get() still builds a new repository through provide().
 */
package app.config;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class SingletonFactory implements Factory<AppConfigRepository> {
  @Override
  public AppConfigRepository get() {
    // No dependencies are needed, so the repository is built from nothing.
    return provide(  );
  }

  public static SingletonFactory create() {
    // The holder class is loaded on first use, which creates the single factory lazily.
    return InstanceHolder.INSTANCE;
  }

  public static AppConfigRepository provide() {
    return new AppConfigRepository(  );
  }

  public static final class InstanceHolder {
    public static final SingletonFactory INSTANCE = new SingletonFactory();
  }
}

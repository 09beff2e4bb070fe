/*
 * Supplies RegistrationApi instances for dependency injection. get pulls a Retrofit from the held
 * provider and hands it to provideMainApi. provideMainApi delegates to
 * AvatarUploadRepository.INSTANCE and rejects a null result.
 */
package app.registration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import registration.data.remote.RegistrationApi;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata(
   value = {"com.obdavex.chat.core.network.MainApi"}
)
@ScopeMetadata("javax.inject.Singleton")
public final class MainApiFactory implements Factory<RegistrationApi> {
   public final Provider<Retrofit> retrofitProvider;

   public MainApiFactory(Provider<Retrofit> retrofitProvider) {
      this.retrofitProvider = retrofitProvider;
   }

   public static MainApiFactory create(Provider<Retrofit> retrofitProvider) {
      return new MainApiFactory(retrofitProvider);
   }

   public static RegistrationApi provideMainApi(Retrofit retrofit) {
      // checkNotNullFromProvides throws a NullPointerException if the delegated method returns
      // null.
      return Preconditions.checkNotNullFromProvides(AvatarUploadRepository.INSTANCE.provideMainApi(retrofit));
   }

   @Override
   public RegistrationApi get() {
      // Each get performs a fresh Retrofit lookup and a fresh delegate call; any singleton caching
      // is left to the component that uses this factory.
      return provideMainApi(this.retrofitProvider.get());
   }
}

/*
 * Hilt module installed in the singleton component that binds the AvatarUploader interface to
 * AndroidRegistrationAvatarUploader, so every injection of AvatarUploader receives that
 * implementation.
 */
package app.registration;

import androidx.annotation.NonNull;
import dagger.hilt.components.SingletonComponent;

import androidx.compose.runtime.internal.StabilityInferred;

import com.obdavex.chat.feature.registration.data.AndroidRegistrationAvatarUploader;
import com.obdavex.chat.feature.registration.data.AvatarUploader;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;

@InstallIn(SingletonComponent.class)
@Module
@StabilityInferred(parameters = 1)
public abstract class RegistrationAvatarModule {
   public static final int $stable = 0;

   public RegistrationAvatarModule() {
   }

   /**
    * The method is abstract with no body because Binds only declares the mapping, and the
    * implementation type must itself be injectable.
    */
   @NonNull
   @Binds
   public abstract AvatarUploader bindAvatarUploader(@NonNull AndroidRegistrationAvatarUploader uploader);
}

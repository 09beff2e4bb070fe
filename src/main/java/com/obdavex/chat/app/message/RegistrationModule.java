/*
 * Makes the shared GuestLoginHandler the answer to every BeautyInitializer request in the
 * singleton component.
 */
package com.obdavex.chat.app.message;

import com.obdavex.chat.feature.registration.data.BeautyInitializer;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

@Module
@InstallIn(SingletonComponent.class)
@StabilityInferred(parameters = 1)
public abstract class RegistrationModule {
  public static final int STABILITY = 0;

  @Binds
  @Singleton
  @NotNull
  public abstract BeautyInitializer bindRegistrationRepository(
      @NotNull GuestLoginHandler initializer);
}

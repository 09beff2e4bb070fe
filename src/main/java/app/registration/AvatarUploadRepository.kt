package app.registration

import registration.data.remote.RegistrationApi
import retrofit2.Retrofit

/**
 * Provides the registration API on the main API's Retrofit (see MainApiFactory).
 */
object AvatarUploadRepository {
    fun provideMainApi(retrofit: Retrofit): RegistrationApi = retrofit.create(RegistrationApi::class.java)
}

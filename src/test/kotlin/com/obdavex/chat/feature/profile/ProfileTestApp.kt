package com.obdavex.chat.feature.profile

import android.content.Context
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.feature.profile.data.EditProfileRepository
import com.obdavex.chat.feature.profile.data.ProfileAssetRepository
import profile.data.remote.ProfileAssetApi
import profile.data.remote.UserInfoApi

/** Core's test network with the profile repositories as the committed Dagger factories build them. */
internal class ProfileTestApp(context: Context) : TestNetwork(context) {
    fun assetRepository() = ProfileAssetRepository(retrofit.create(ProfileAssetApi::class.java), executor, imageUploader)

    fun editRepository() = EditProfileRepository(retrofit.create(UserInfoApi::class.java), executor, imageUploader)

    /** Signs in (a new account for a new address) and returns the user number. */
    override suspend fun signIn(email: String) = signInNumber(email)
}

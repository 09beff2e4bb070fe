package com.obdavex.chat.feature.registration.data

interface BeautyInitializer {
    /**
     * Suspends until setup for the given key is done.
     */
    suspend fun initialize(key: String)

    companion object {
        // Initializer that does nothing and completes at once.
        val NO_OP: BeautyInitializer = object : BeautyInitializer {
            override suspend fun initialize(key: String) = Unit
        }

        fun create(): BeautyInitializer = NO_OP
    }
}

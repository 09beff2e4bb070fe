/*
 * Turns an image source into bytes through the preparer, writes them to a new UUID-named .jpg file
 * in the app's private chat_images directory and returns that file's URI as ApiResult. Byte
 * preparation runs on the Default dispatcher, nested inside the IO block that creates the
 * directory and writes the file.
 */
package com.obdavex.chat.feature.message.chat.data.local

import android.content.Context
import android.net.Uri
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.media.ImageUploadPreparer
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatImageLocalStore @Inject constructor(
    @ApplicationContext private val context: Context,
    private val imagePreparer: ImageUploadPreparer,
) {
    suspend fun prepare(source: String): ApiResult<String> = try {
        val outputUri = withContext(Dispatchers.IO) {
            val imageDirectory = File(context.filesDir, chatImagesDirectory).apply {
                mkdirs()
                // mkdirs returns false when the directory already exists, so check verifies it
                // instead; its IllegalStateException becomes a Failure.
                check(isDirectory)
            }
            val outputFile = File(imageDirectory, "${UUID.randomUUID()}.jpg")
            val bytes = withContext(Dispatchers.Default) {
                imagePreparer.prepareImageBytes(source)
            }
            FileOutputStream(outputFile).use { output ->
                output.write(bytes)
            }
            Uri.fromFile(outputFile).toString()
        }
        ApiResult.Success(outputUri)
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: Throwable) {
        ApiResult.Failure(ApiError.Unknown(throwable))
    }

    private companion object {
        const val chatImagesDirectory = "chat_images"
    }
}

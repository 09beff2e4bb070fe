/*
 * Copies the bundled beauty assets into app storage once per resource version and reports the
 * outcome as a ResourceState. prepare() runs under a mutex, moves the state from NotPrepared
 * through Preparing to Ready or Unavailable, and publishes each step on stateFlow. A finished
 * result is returned again on later calls instead of being recomputed.
 */
package com.obdavex.chat.feature.message.beauty.infrastructure.volcano

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logging.AppLogger

@Singleton
class VolcanoBeautyResourceInstaller @Inject constructor(
    @ApplicationContext context: Context
) {
    private val context: Context = context.applicationContext
    private val mutex = Mutex()
    /**
     * Only prepare() writes this, always while holding the mutex, so observers see a single
     * ordered sequence of states.
     */
    private val mutableState = MutableStateFlow<ResourceState>(ResourceState.NotPrepared)

    val stateFlow: StateFlow<ResourceState> = mutableState.asStateFlow()

    /**
     * Any exception from the IO work is caught and turned into Unavailable, so callers get a state
     * rather than a throw.
     */
    suspend fun prepare(): ResourceState = mutex.withLock {
        // A finished attempt, successful or not, is reused as is.
        when (val current = mutableState.value) {
            is ResourceState.Ready,
            is ResourceState.Unavailable -> return@withLock current
            ResourceState.NotPrepared,
            ResourceState.Preparing -> Unit
        }

        // Published before the slow copy so collectors can show progress while the lock is held.
        mutableState.value = ResourceState.Preparing
        val result = withContext(Dispatchers.IO) {
            runCatching {
                // The first asset name ending in .licbag is taken; for example, a listing of a.txt
                // and b.licbag gives b.licbag. With none found, nothing is copied and the build is
                // marked Unavailable.
                val licenseName = context.assets.list("$RESOURCE_DIR/LicenseBag.bundle")
                    .orEmpty()
                    .firstOrNull { it.endsWith(".licbag") }
                    ?: return@runCatching ResourceState.Unavailable(
                        "A Volcano Effects license has not been configured for this build."
                    )

                // Putting the version in the path means a new RESOURCE_VERSION copies into a fresh
                // directory instead of mixing with older files.
                val versionDir = File(context.filesDir, "volcano_beauty/$RESOURCE_VERSION")
                val resourceRoot = File(versionDir, "resource")
                // The marker file is written only after the whole asset tree has been copied.
                val readyFile = File(versionDir, "resources-$RESOURCE_VERSION.ready")
                // If the process dies mid-copy the marker is missing, so the next run copies the
                // tree again over the partial files.
                if (!readyFile.isFile) {
                    copyAssetTree(RESOURCE_DIR, resourceRoot)
                    readyFile.parentFile?.mkdirs()
                    readyFile.writeText(RESOURCE_VERSION)
                }

                val licenseFile = File(resourceRoot, "LicenseBag.bundle/$licenseName")
                // Checked even when the marker exists, because the license name is read from
                // assets on every run and that file may not be in the earlier copy.
                if (!licenseFile.isFile) {
                    copyAssetTree("$RESOURCE_DIR/LicenseBag.bundle", licenseFile.parentFile!!)
                }

                val paths = VolcanoBeautyResourcePaths(
                    root = resourceRoot,
                    model = File(resourceRoot, "ModelResource.bundle"),
                    compose = File(resourceRoot, "ComposeMakeup.bundle/ComposeMakeup"),
                    filters = File(resourceRoot, "FilterResource.bundle/Filter"),
                    license = licenseFile,
                    cache = File(versionDir, "cache").apply { mkdirs() }
                )
                // A failed require throws, and its message becomes the Unavailable reason through
                // getOrElse.
                require(paths.model.isDirectory && paths.compose.isDirectory && paths.filters.isDirectory) {
                    "Volcano Effects resources are incomplete."
                }
                ResourceState.Ready(paths)
            }.getOrElse { throwable ->
                ResourceState.Unavailable(
                    throwable.message ?: "Unable to prepare Volcano Effects resources."
                )
            }
        }

        mutableState.value = result
        if (result is ResourceState.Unavailable) {
            AppLogger.warn("Volcano beauty resources are unavailable: ${result.reason}")
        }
        return@withLock result
    }

    // Copies an asset file, or a whole asset directory recursively, into the target location.
    private fun copyAssetTree(assetPath: String, target: File) {
        // An asset path with no listed children is treated as a single file and streamed across;
        // otherwise each child is copied recursively under the matching target directory.
        val children = context.assets.list(assetPath).orEmpty()
        if (children.isEmpty()) {
            target.parentFile?.mkdirs()
            context.assets.open(assetPath).use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            }
            return
        }

        target.mkdirs()
        children.forEach { child ->
            copyAssetTree("$assetPath/$child", File(target, child))
        }
    }

    private companion object {
        const val RESOURCE_VERSION = "4.8.1-4603"
        const val RESOURCE_DIR = "volcano_beauty/resource"
    }
}

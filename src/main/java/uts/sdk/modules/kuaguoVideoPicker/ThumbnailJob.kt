/*
 * Holds one thumbnail request: a cell index, a video URI string, a target pixel size and its
 * cancellation signal.
 */
package uts.sdk.modules.kuaguoVideoPicker

import android.os.CancellationSignal
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

internal class ThumbnailJob(
	@JsonNotNull
	var index: Number,
	@JsonNotNull
	var uriString: String,
	@JsonNotNull
	var targetSize: Number,
	@JsonNotNull
	var signal: CancellationSignal
) : UTSObject()

/*
 * Pages video items into a grid of square cells and loads their thumbnails on background threads,
 * with a cap on how many run at once. loadNextPage reserves an offset and starts a query thread,
 * and postRenderPage hands a finished page to the UI thread. There, renderPage appends items and
 * builds one cell each. Each cell registers a ThumbnailCell and enqueues a ThumbnailJob, which
 * startNextThumbnail launches while slots are free. After deactivate, later pages are ignored, no
 * new jobs start, and late bitmaps are recycled instead of shown.
 */
package uts.sdk.modules.kuaguoVideoPicker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.CancellationSignal
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import io.dcloud.uts.UTSArray
import io.dcloud.uts.compareTo
import io.dcloud.uts.inc
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals
import io.dcloud.uts.plus
import io.dcloud.uts.console

internal class VideoPageController (
	private var activity: Activity,
	private var texts: PickerTextSet,
	private var items: UTSArray<NativeVideoItem>,
	private var markViews: UTSArray<TextView>,
	private var grid: GridLayout,
	private var done: TextView,
	private var preview: TextView,
	private var maxCount: Number,
	private var screenWidth: Number,
	private var cellSize: Number
) {

	  /**
	   * Offset of the next page to query. It is advanced before the query starts, so it runs ahead
	   * of what has been rendered.
	   */
	  private var loadedOffset: Number = 0

	  /**
	   * Cleared once a page returns fewer than PAGE_SIZE items and never set again, so paging
	   * stops for good.
	   */
	  private var hasMore = true

	  /**
	   * True while a page query is in flight, so repeated loadNextPage calls don't overlap.
	   */
	  private var loadingPage = false

	  private var thumbnailQueue = UTSArray<ThumbnailJob>()

	  /**
	   * One entry per rendered cell, in render order. A ThumbnailJob's index points into this
	   * array.
	   */
	  private var thumbnailCells = UTSArray<ThumbnailCell>()

	  private var thumbnailSignals = UTSArray<CancellationSignal>()

	  /**
	   * Counts jobs that have started but not finished. finishThumbnailJob decrements it, never
	   * below zero.
	   */
	  private var thumbnailRunningCount: Number = 0

	  private var active = true

	fun loadNextPage() {
		if (!active || loadingPage || !hasMore) {
			return
		}
		loadingPage = true
		val offset = loadedOffset
		// The offset is reserved before the thread starts, and renderPage gives it back if the
		// query fails.
		loadedOffset = loadedOffset + PAGE_SIZE
		Thread(QueryVideoPageRunnable(this, offset, PAGE_SIZE)).start()
	}

	fun postRenderPage(page: UTSArray<NativeVideoItem>, success: Boolean) {
		activity.runOnUiThread(RenderVideoPageRunnable(this, page, success))
	}

	fun renderPage(page: UTSArray<NativeVideoItem>, success: Boolean) {
		if (!active) {
			return
		}
		if (!success) {
			// Roll back the offset reserved by loadNextPage so the page can be retried
			loadedOffset = loadedOffset - PAGE_SIZE
			if (loadedOffset < 0) {
				loadedOffset = 0
			}
			loadingPage = false
			return
		}
		// A short page marks the end. A full final page keeps hasMore true, so one more query
		// returns zero items and then ends paging.
		if (page.length < PAGE_SIZE) {
			hasMore = false
		}
		
		var i: Number = 0
		while (i < page.length) {
			val item = page[i]
			items.push(item)
			renderCell(item)
			i++
		}
		
		// The empty-state label appears only when nothing was found and paging is over. It spans
		// the full screen width.
		if (numberEquals(items.length, 0) && !hasMore) {
			val empty = makeText(activity, texts.empty, 16, Color.rgb(120, 120, 120))
			
			grid.addView(empty, ViewGroup.LayoutParams(screenWidth.toInt(), dp(activity, 180).toInt()))
		}
		
		updateActionTexts(done, preview, texts, items, maxCount)
		loadingPage = false
	}

	private fun renderCell(item: NativeVideoItem) {
		val frame = FrameLayout(activity)
		frame.setBackgroundColor(Color.BLACK)
		grid.addView(frame, ViewGroup.LayoutParams(cellSize.toInt(), cellSize.toInt()))
		
		val imageView = ImageView(activity)
		imageView.setBackgroundColor(Color.BLACK)
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
		frame.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
		thumbnailCells.push(ThumbnailCell(item.uriString, imageView, null, false))
		enqueueThumbnail(thumbnailCells.length - 1)
		
		val play = makeText(activity, "▶", 30, Color.WHITE)
		frame.addView(play, FrameLayout.LayoutParams(dp(activity, 56).toInt(), dp(activity, 56).toInt(), Gravity.CENTER))
		val duration = makeText(activity, formatDuration(item.duration), 12, Color.WHITE)
		duration.setBackgroundColor(Color.argb(150, 0, 0, 0))
		duration.setPadding(dp(activity, 4).toInt(), 0, dp(activity, 4).toInt(), 0)
		frame.addView(duration, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(activity, 22).toInt(), Gravity.RIGHT or Gravity.BOTTOM))
		
		val mark = makeText(activity, "□", 28, Color.WHITE)
		frame.addView(mark, FrameLayout.LayoutParams(dp(activity, 44).toInt(), dp(activity, 44).toInt(), Gravity.RIGHT or Gravity.TOP))
		markViews.push(mark)
		frame.setOnClickListener(object : View.OnClickListener {
			override fun onClick(_view: View?) {
				// Single-select mode: clear any previous selection before selecting this item
				if (numberEquals(maxCount, 1) && !item.selected) {
					var i: Number = 0
					while (i < items.length) {
						items[i].selected = false
						// markViews may hold fewer entries than items, so the index is checked
						// before touching a mark.
						if (i < markViews.length) {
							markViews[i].setText("□")
						}
						i++
					}
				}
				// The limit applies only when selecting, so deselecting always works. With
				// maxCount 3 and three selected, tapping a fourth shows the toast. In
				// single-select mode, the clearing above drops the count to zero, so the tap
				// succeeds.
				if (!item.selected && selectedCount(items) >= maxCount) {
					Toast.makeText(activity, formatMaxToast(texts.maxToast, maxCount), Toast.LENGTH_SHORT).show()
					return
				}
				item.selected = !item.selected
				mark.setText(if (item.selected) "✓" else "□")
				updateActionTexts(done, preview, texts, items, maxCount)
			}
		})
	}

	  fun enqueueThumbnail(index: Number) {
		if (!active) {
			return
		}
		
		if (index < 0 || index >= thumbnailCells.length) {
			return
		}
		
		val cell = thumbnailCells[index]
		
		// A cell that is queued, running or already showing a bitmap gets no second job.
		if (cell.loading || cell.bitmap != null) {
			return
		}
		
		// Size is cellSize capped at MAX_THUMBNAIL_SIZE_PX.
		val target = if (cellSize > MAX_THUMBNAIL_SIZE_PX) MAX_THUMBNAIL_SIZE_PX else cellSize
		val signal = CancellationSignal()
		cell.loading = true
		thumbnailSignals.push(signal)
		thumbnailQueue.push(ThumbnailJob(index, cell.uriString, target, signal))
		startNextThumbnail()
	}

	  fun startNextThumbnail() {
		if (!active) {
			return
		}
		// Jobs start in queue order until MAX_THUMBNAIL_CONCURRENCY are running. The rest wait for
		// finishThumbnailJob to free a slot.
		while (thumbnailRunningCount < MAX_THUMBNAIL_CONCURRENCY && thumbnailQueue.length > 0) {
			val job = thumbnailQueue.shift()
			
			if (job == null) {
				return
			}
			thumbnailRunningCount = thumbnailRunningCount + 1
			Thread(LoadThumbnailRunnable(this, job)).start()
		}
	}

	  fun postThumbnailResult(job: ThumbnailJob, bitmap: Bitmap?) {
		activity.runOnUiThread(SetThumbnailRunnable(this, job, bitmap))
	}

	  fun applyThumbnailResult(job: ThumbnailJob, bitmap: Bitmap?) {
		// deactivate empties thumbnailCells, so every later index is out of range. Late results
		// land here and their bitmaps are recycled.
		if (job.index < 0 || job.index >= thumbnailCells.length) {
			if (bitmap != null) {
				recycleBitmapSafely(bitmap)
			}
			return
		}
		
		val cell = thumbnailCells[job.index]
		// loading is cleared even when no bitmap came back, so a later enqueueThumbnail for this
		// index can retry.
		cell.loading = false
		
		if (bitmap == null) {
			return
		}
		
		if (!active) {
			recycleBitmapSafely(bitmap)
			return
		}
		
		// The old bitmap is detached from the view before it is recycled, so the view never draws
		// a recycled bitmap.
		if (cell.bitmap != null) {
			cell.imageView.setImageDrawable(null)
			recycleBitmapSafely(cell.bitmap as Bitmap)
			cell.bitmap = null
		}
		cell.imageView.setImageBitmap(bitmap)
		cell.bitmap = bitmap
	}

	  fun finishThumbnailJob() {
		// The guard keeps the count at zero if finish is called more often than jobs started.
		if (thumbnailRunningCount > 0) {
			thumbnailRunningCount = thumbnailRunningCount - 1
		}
		startNextThumbnail()
	}

	  fun isActive(): Boolean {
		return active
	}

	fun deactivate() {
		active = false
		// Replacing the queue drops pending jobs. Running jobs are reached only through their
		// signals below.
		thumbnailQueue = UTSArray<ThumbnailJob>()
		
		// Each cancel has its own try, so one failure doesn't stop the rest. The list is reset in
		// finally either way.
		try {
			var i: Number = 0
			while (i < thumbnailSignals.length) {
				try {
					thumbnailSignals[i].cancel()
				} catch (error: Throwable) {
					console.error("[kuaguo-video-picker]", formatPickerError("取消视频缩略图加载失败", error))
				}
				i++
			}
		} catch (error: Throwable) {
			console.error("[kuaguo-video-picker]", formatPickerError("取消视频缩略图队列失败", error))
		} finally {
			thumbnailSignals = UTSArray<CancellationSignal>()
		}
		
		try {
			var i: Number = 0
			while (i < thumbnailCells.length) {
				try {
					val cell = thumbnailCells[i]
					cell.imageView.setImageDrawable(null)
					if (cell.bitmap != null) {
						recycleBitmapSafely(cell.bitmap as Bitmap)
						cell.bitmap = null
					}
				} catch (error: Throwable) {
					console.error("[kuaguo-video-picker]", formatPickerError("清理单个视频缩略图失败", error))
				}
				i++
			}
		} catch (error: Throwable) {
			console.error("[kuaguo-video-picker]", formatPickerError("清理视频缩略图失败", error))
		} finally {
			thumbnailCells = UTSArray<ThumbnailCell>()
		}
	}
}

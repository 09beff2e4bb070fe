/*
 * Shows a full-screen dialog that lists the device's videos from MediaStore in a three-column grid
 * and lets the user pick up to a maximum count. Confirmed picks are copied into the app cache,
 * together with a JPEG cover frame, and returned through a promise as file paths. Module-level
 * state holds the single open picker's resolve and reject callbacks plus a token. chooseVideosOnly
 * binds that state before posting showPicker to the UI thread. resolvePicker and rejectPicker each
 * settle the promise at most once and ignore outdated tokens. Videos are read page by page with a
 * LIMIT/OFFSET sort clause, and a manual cursor skip is used when that clause yields nothing.
 */
package uts.sdk.modules.kuaguoVideoPicker

import android.app.Activity
import android.app.Dialog
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.div
import io.dcloud.uts.indexOf
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals
import io.dcloud.uts.plus
import io.dcloud.uts.replace
import io.dcloud.uts.times
import io.dcloud.uts.toDeferred
import io.dcloud.uts.toLowerCase
import io.dcloud.uts.toString

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Deferred

/**
 * Increased on each bind; resolvePicker and rejectPicker ignore any other token, so a late
 * callback from an older dialog cannot settle a newer promise.
 */
var currentPickerToken: Number = 0;
/**
 * Callbacks of the open picker, set by bindPickerCallbacks and nulled by clearPickerCallbacks once
 * the picker settles.
 */
var currentPickerResolve: ((results: UTSArray<KuaguoVideoPickerResult>) -> Unit)? = null;
var currentPickerReject: ((message: Any) -> Unit)? = null;
/**
 * Set to true on the first resolve or reject; hasActivePicker reads it together with
 * currentPickerResolve.
 */
var currentPickerSettled = false;

val PAGE_SIZE: Number = 21;
val MAX_THUMBNAIL_CONCURRENCY: Number = 2;
/**
 * Bounding square in pixels for the cover frame written by saveVideoCoverToCache.
 */
val MAX_THUMBNAIL_SIZE_PX: Number = 220;

/**
 * Each label falls back to its built-in Chinese default when it is missing or empty; maxToast
 * keeps a {count} placeholder for formatMaxToast.
 */
fun getTexts(options: KuaguoVideoPickerOptions?): PickerTextSet {
  val source = options?.texts;
  return PickerTextSet(
    title = source?.title?.takeIf({ it.length > 0 }) ?: "选择视频",
    done = source?.done?.takeIf({ it.length > 0 }) ?: "完成",
    preview = source?.preview?.takeIf({ it.length > 0 }) ?: "预览",
    empty = source?.empty?.takeIf({ it.length > 0 }) ?: "暂无视频",
    maxToast = source?.maxToast?.takeIf({ it.length > 0 }) ?: "最多只能选择{count}个视频",
    noSelected = source?.noSelected?.takeIf({ it.length > 0 }) ?: "请选择视频",
    previewError = source?.previewError?.takeIf({ it.length > 0 }) ?: "无法预览视频"
  );
}

/**
 * An absent or null count gives 1, anything below 1 is raised to 1, and fractions are truncated by
 * toInt, e.g. 2.7 becomes 2.
 */
fun getMaxCount(options: KuaguoVideoPickerOptions?): Number {
  val count = options?.maxCount?.toInt() ?: 1;
  if (count < 1) {
    return 1;
  }
  return count;
}

/**
 * Rounds to the nearest pixel, e.g. 48 dp at density 2.75 gives 132 + 0.5 = 132.5, which truncates
 * to 132.
 */
fun dp(activity: Activity, value: Number): Number {
  return (value * activity.resources.displayMetrics.density + 0.5).toInt();
}

/**
 * Minutes are unpadded and seconds have two digits: 125000 ms gives "2:05", 3725000 ms gives
 * "62:05", and negative input gives "0:00".
 */
fun formatDuration(ms: Number): String {
  var seconds: Int = (ms / 1000).toInt();
  if (seconds < 0) seconds = 0;
  val minutes = (seconds / 60).toInt();
  val rest: Int = (seconds % 60).toInt();
  val prefix = if (rest < 10) {
    "0"
  } else {
    ""
  };
  return minutes.toString() + ":" + prefix + rest.toString(10);
}

fun formatMaxToast(template: String, count: Number): String {
  return template.replace("{count}", count.toString(10));
}

/**
 * Returns "" both for a missing column and for a null value, so callers test the length instead of
 * null.
 */
fun getCursorString(cursor: Cursor, columnName: String): String {
  val index = cursor.getColumnIndex(columnName);
  if (index < 0) {
    return "";
  }
  val value = cursor.getString(index);
  if (value == null) {
    return "";
  }
  return value;
}

/**
 * A missing column yields 0, which queryVideoPage treats as unknown size, duration or dimension.
 */
fun getCursorLong(cursor: Cursor, columnName: String): Number {
  val index = cursor.getColumnIndex(columnName);
  if (index < 0) {
    return 0;
  }
  return cursor.getLong(index);
}

/**
 * Consumes every remaining row and appends one unselected item per row, with a content URI built
 * from _ID; a nameless row becomes "video_<id>.mp4".
 */
fun readVideoPageFromCursor(cursor: Cursor, list: UTSArray<NativeVideoItem>) {
  while (cursor.moveToNext()) {
    val duration = getCursorLong(cursor, MediaStore.Video.Media.DURATION);
    val id = getCursorLong(cursor, MediaStore.Video.Media._ID);
    val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id.toLong());

    var displayName = getCursorString(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
    if (displayName.length == 0) displayName = getCursorString(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
    if (displayName.length == 0) displayName = "video_" + id.toString(10) + ".mp4";

    list.push(NativeVideoItem(
      uriString = uri.toString(),
      name = displayName,
      size = getCursorLong(cursor, MediaStore.MediaColumns.SIZE),
      duration = duration,
      width = getCursorLong(cursor, MediaStore.Video.Media.WIDTH),
      height = getCursorLong(cursor, MediaStore.Video.Media.HEIGHT),
      selected = false
    ));
  }
}

/**
 * Returns up to limit items, newest first, starting at offset; returns an empty list when there is
 * no app context.
 */
fun queryVideoPage(offset: Number, limit: Number): UTSArray<NativeVideoItem> {
  val list = UTSArray<NativeVideoItem>();
  val context = UTSAndroid.getAppContext();
  if (context == null) {
    return list;
  }

  // The paging is packed into the sort argument, e.g. offset 21 and limit 21 give "date_added DESC
  // LIMIT 21 OFFSET 21"; if the provider throws on it, the error is logged, cursor stays null and
  // the fallback below runs.
  val limitedSort = "date_added DESC LIMIT " + limit.toString(10) + " OFFSET " + offset.toString(10);
  var cursor: Cursor? = null;
  try {
    cursor = context.contentResolver.query(
      MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
      null,
      null,
      null,
      limitedSort
    );
  } catch (e: Throwable) {
    console.error("[kuaguo-video-picker]", formatPickerError("分页查询视频失败，降级查询", e));
  }

  cursor?.use({ c ->
    readVideoPageFromCursor(c, list);
  });

  // A page that lies past the end also reaches the fallback, which then finds no row at offset and
  // returns the same empty list.
  if (list.length > 0) {
    return list;
  }

  // This query is outside any try, so an exception here propagates to the caller.
  val fallbackCursor = context.contentResolver.query(
    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
    null,
    null,
    null,
    "date_added DESC"
  );
  fallbackCursor?.use({ c ->
    if (offset > 0) {
      // Placing the cursor on row offset - 1 makes the first moveToNext land on row offset, e.g.
      // offset 21 reads from position 21; an offset past the end leaves moveToNext false.
      c.moveToPosition((offset - 1).toInt());
    }

    // Stops after limit rows, because this cursor covers the whole table rather than one page.
    while (list.length < limit && c.moveToNext()) {
      val duration = getCursorLong(c, MediaStore.Video.Media.DURATION);
      val id = getCursorLong(c, MediaStore.Video.Media._ID);
      val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id.toLong());

      var displayName = getCursorString(c, MediaStore.MediaColumns.DISPLAY_NAME);
      if (displayName.length == 0) displayName = getCursorString(c, MediaStore.MediaColumns.DISPLAY_NAME);
      if (displayName.length == 0) displayName = "video_" + id.toString(10) + ".mp4";

      list.push(NativeVideoItem(
        uriString = uri.toString(),
        name = displayName,
        size = getCursorLong(c, MediaStore.MediaColumns.SIZE),
        duration = duration,
        width = getCursorLong(c, MediaStore.Video.Media.WIDTH),
        height = getCursorLong(c, MediaStore.Video.Media.HEIGHT),
        selected = false
      ));
    }
  });

  return list;
}

/**
 * Names ending in .mp4, .mov, .m4v or .3gp, in any case, are kept as they are; any other name gets
 * ".mp4" appended, e.g. "clip.MKV" becomes "clip.MKV.mp4"; an empty name gets a random UUID name.
 */
fun normalizeVideoName(name: String): String {
  if (name.length == 0) {
    return "video_" + java.util.UUID.randomUUID().toString() + ".mp4";
  }

  val value = name.toLowerCase();
  if (value.endsWith(".mp4") || value.endsWith(".mov") || value.endsWith(".m4v") || value.endsWith(".3gp")) {
    return name;
  }
  return name + ".mp4";
}

/**
 * Streams the content URI into cache/kuaguo_video_picker under a UUID prefix, so equal display
 * names do not overwrite each other; returns the absolute path, or "" without a context or an
 * input stream.
 */
fun copyUriToCache(uri: Uri, fileName: String): String {
  val context = UTSAndroid.getAppContext();
  if (context == null) return "";

  val input = context.contentResolver.openInputStream(uri);
  if (input == null) return "";

  val cacheDir = File(context.cacheDir, "kuaguo_video_picker");
  if (!cacheDir.exists()) cacheDir.mkdirs();

  val outFile = File(cacheDir, java.util.UUID.randomUUID().toString() + "_" + normalizeVideoName(fileName));
  val output = FileOutputStream(outFile);

  try {
    val buffer = ByteArray(8192);
    while (true) {
      val read = input.read(buffer);
      // read returns -1 at end of stream, which ends the copy.
      if (read <= 0) break;
      output.write(buffer, 0, read);
    }
    output.flush();
  } finally {
    output.close();
    input.close();
  }

  return outFile.absolutePath;
}

fun toFileUri(path: String): String {
  if (path.length == 0) return "";
  if (numberEquals(path.indexOf("file://"), 0)) return path;
  return "file://" + path;
}

/**
 * Writes the frame, scaled to fit within MAX_THUMBNAIL_SIZE_PX, as a quality-85 JPEG under
 * cache/kuaguo_video_picker_cover and returns its file URI; it returns "" when there is no
 * context, no frame, or the write fails.
 */
fun saveVideoCoverToCache(uriString: String): String {
  val context = UTSAndroid.getAppContext();
  if(context == null){
    return ""
  }
  val bitmap = loadScaledVideoFrame(uriString, MAX_THUMBNAIL_SIZE_PX);
  if (bitmap == null) {
    return ""
  }

  return try {
    val cacheDir = File(context.cacheDir, "kuaguo_video_picker_cover");
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }

    val outFile = File(cacheDir, "cover_" + java.util.UUID.randomUUID().toString() + ".jpg");
    val output = FileOutputStream(outFile);

    try {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
      output.flush();
    } finally {
      output.close();
    }

    toFileUri(outFile.absolutePath)
  } catch (e: Throwable) {
    ""
  } finally {
    // The bitmap is local to this call, so it is recycled after compression or failure.
    bitmap.recycle();
  }
}

fun buildResultFromItem(item: NativeVideoItem): KuaguoVideoPickerResult {
  val uri = Uri.parse(item.uriString);
  val path = copyUriToCache(uri, item.name);

  val coverPath = saveVideoCoverToCache(item.uriString);

  // The MediaStore size is used when positive; otherwise the copied file's length is used, e.g.
  // size 0 with a successful copy gives File.length(), while size 0 with a failed copy (path "")
  // keeps 0.
  val size = if (item.size > 0 || path.length == 0) item.size else File(path).length();

  return KuaguoVideoPickerResult(
    path = toFileUri(path),
    filePath = toFileUri(path),
    absolutePath = path,
    name = item.name,
    size = size,
    duration = item.duration,
    width = item.width,
    height = item.height,
    coverPath = coverPath
  );
}

/**
 * ContentResolver.loadThumbnail exists only from API 29, so older devices and any failure return
 * null and leave the work to frame extraction; signal lets the caller cancel a pending load.
 */
fun loadSystemVideoThumbnail(uriString: String, targetSize: Number, signal: CancellationSignal): Bitmap? {
  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
    return null;
  }

  val context = UTSAndroid.getAppContext();
  if (context == null) {
    return null;
  }

  return try {
    val outSize = Size(targetSize.toInt(), targetSize.toInt());
    context.contentResolver.loadThumbnail(Uri.parse(uriString), outSize, signal);
  } catch (e: Throwable) {
    console.error("[kuaguo-video-picker]", formatPickerError("读取系统视频缩略图失败，降级抽帧", e));
    null
  }
}

/**
 * Extracts a frame at time 0 and returns it scaled, or null on any error; the retriever is
 * released in finally on every path, including the early returns.
 */
fun loadScaledVideoFrame(uriString: String, targetSize: Number): Bitmap? {
  val context = UTSAndroid.getAppContext();
  if (context == null) {
    return null;
  }

  val meta = MediaMetadataRetriever()
  return try {
    meta.setDataSource(context, Uri.parse(uriString));

    var bitmap: Bitmap? = null;
    // getScaledFrameAtTime is available from API 27; if it throws, the error is logged and the
    // full-frame path below runs.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      try {
        bitmap = meta.getScaledFrameAtTime(
          0,
          MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
          targetSize.toInt(),
          targetSize.toInt()
        );
      } catch (e: Throwable) {
        console.error("[kuaguo-video-picker]", formatPickerError("缩放读取视频缩略图失败，降级读取", e));
      }
    }

    if (bitmap != null) {
      return bitmap;
    }

    val fullBitmap = meta.getFrameAtTime(0);
    if (fullBitmap == null) {
      return null;
    }

    val width = fullBitmap.width;
    val height = fullBitmap.height;
    if (width <= 0 || height <= 0) {
      return fullBitmap;
    }

    // Keep the aspect ratio, fitting the longer side to targetSize
    var scaledWidth = targetSize.toInt();
    var scaledHeight = targetSize.toInt();
    // Example with targetSize 220: a 1920x1080 frame gives height 1080*220/1920 = 123.75,
    // truncated to 123, so 220x123; 1080x1920 gives 123x220; a square gives 220x220. Smaller
    // frames are enlarged too, e.g. 160x90 becomes 220x123.
    if (width > height) {
      scaledHeight = (height * targetSize / width).toInt();
      if (scaledHeight < 1) {
        scaledHeight = 1;
      }
    } else if (height > width) {
      scaledWidth = (width * targetSize / height).toInt();
      if (scaledWidth < 1) {
        scaledWidth = 1;
      }
    }

    // The original is returned as is only when it already matches the target exactly.
    if (scaledWidth == width && scaledHeight == height) {
      return fullBitmap;
    }

    val scaledBitmap = Bitmap.createScaledBitmap(fullBitmap, scaledWidth, scaledHeight, true);
    // createScaledBitmap can return the source itself, so the original is recycled only when a new
    // bitmap was made.
    if (scaledBitmap != fullBitmap) {
      fullBitmap.recycle();
    }
    return scaledBitmap;
  } catch (e: Throwable) {
    console.error("[kuaguo-video-picker]", formatPickerError("读取视频缩略图失败", e));
    return null;
  } finally {
    meta.release();
  }
}

/**
 * Tries the system thumbnail first; if that fails and the signal was not cancelled meanwhile, it
 * falls back to frame extraction, which is always the path below API 29.
 */
fun loadVideoThumbnail(uriString: String, targetSize: Number, signal: CancellationSignal): Bitmap? {
  val systemBitmap = loadSystemVideoThumbnail(uriString, targetSize, signal);
  if (systemBitmap != null) {
    return systemBitmap;
  }
  if (signal.isCanceled()) {
    return null;
  }
  return loadScaledVideoFrame(uriString, targetSize);
}

/**
 * Skips already recycled bitmaps and logs instead of throwing, so cleanup code can call it freely.
 */
fun recycleBitmapSafely(bitmap: Bitmap) {
  try {
    if (!bitmap.isRecycled) {
      bitmap.recycle();
    }
  } catch (e: Throwable) {
    console.error("[kuaguo-video-picker]", formatPickerError("回收视频缩略图失败", e));
  }
}

/**
 * Scans the whole list on each call, so the cost grows with the number of loaded items.
 */
fun selectedCount(items: UTSArray<NativeVideoItem>): Number {
  var count = 0;
  for (i in 0 until items.length.toInt()) {
    if (items[i].selected) count++;
  }
  return count;
}

/**
 * With 2 selected and max 9 the labels read "完成(2/9)" and "预览(2)".
 */
fun updateActionTexts(doneText: TextView, previewText: TextView, texts: PickerTextSet, items: UTSArray<NativeVideoItem>, maxCount: Number){
  val count = selectedCount(items);
  doneText.text = texts.done + "(" + count.toString(10) + "/" + maxCount.toString(10) + ")";
  previewText.text = texts.preview + "(" + count.toString(10) + ")";
}

fun makeText(activity: Activity, text: String, sizeSp: Number, color: Number): TextView {
  val view = TextView(activity);
  view.text = text;
  view.textSize = sizeSp.toFloat();
  view.setTextColor(color.toInt());
  view.gravity = Gravity.CENTER;
  return view;
}

/**
 * Two white 18x3 dp bars, rotated -45 and 45 degrees around their centers, with tops at 17 and 28
 * dp, form a left-pointing chevron.
 */
fun makeBackIcon(activity: Activity): FrameLayout {
  val icon = FrameLayout(activity);
  val arrowWidth = dp(activity, 18);
  val arrowHeight = dp(activity, 3);
  val arrowLeft = dp(activity, 10);
  val arrowTopDistance = dp(activity, 17);
  val arrowBottomDistance = dp(activity, 28);

  val arrowTop = View(activity);
  arrowTop.setBackgroundColor(Color.WHITE);
  arrowTop.rotation = -45f;
  val topParams = FrameLayout.LayoutParams(arrowWidth.toInt(), arrowHeight.toInt());
  topParams.setMargins(arrowLeft.toInt(), arrowTopDistance.toInt(), 0, 0);
  icon.addView(arrowTop, topParams);

  val arrowBottom = View(activity);
  arrowBottom.setBackgroundColor(Color.WHITE);
  arrowBottom.rotation = 45f;
  val bottomParams = FrameLayout.LayoutParams(arrowWidth.toInt(), arrowHeight.toInt());
  bottomParams.setMargins(arrowLeft.toInt(), arrowBottomDistance.toInt(), 0, 0);
  icon.addView(arrowBottom, bottomParams);

  return icon;
}

/**
 * Builds results in list order, not tap order, and does one blocking copy plus one frame
 * extraction per selected item.
 */
fun buildSelectedResults(items: UTSArray<NativeVideoItem>): UTSArray<KuaguoVideoPickerResult> {
  val results = UTSArray<KuaguoVideoPickerResult>();
  for (i in 0 until items.length.toInt()) {
    if (items[i].selected) {
      results.push(buildResultFromItem(items[i]));
    }
  }
  return results;
}

/**
 * Copies selected items into new objects, so toggling grid cells after confirmation does not
 * change what gets copied.
 */
fun getSelectedSnapshot(items: UTSArray<NativeVideoItem>): UTSArray<NativeVideoItem> {
  val snapshot = UTSArray<NativeVideoItem>();
  for (i in 0 until items.length.toInt()) {
    if (items[i].selected) {
      snapshot.push(NativeVideoItem(
        uriString = items[i].uriString,
        name = items[i].name,
        size = items[i].size,
        duration = items[i].duration,
        width = items[i].width,
        height = items[i].height,
        selected = true
      ));
    }
  }
  return snapshot;
}

/**
 * Returns the first match in list order, which may not be the first item the user tapped.
 */
fun getFirstSelectedItem(items: UTSArray<NativeVideoItem>): NativeVideoItem? {
  for (i in 0 until items.length.toInt()) {
    if (items[i].selected) {
      return items[i];
    }
  }
  return null;
}

/**
 * Resets the settled flag and returns a new token, which the dialog and the copy thread must pass
 * back to resolvePicker or rejectPicker.
 */
fun bindPickerCallbacks(
  resolve: (results: UTSArray<KuaguoVideoPickerResult>) -> Unit,
  reject: (message: Any) -> Unit
): Number {
  currentPickerToken = currentPickerToken + 1;
  val token = currentPickerToken;
  currentPickerSettled = false;
  currentPickerResolve = resolve;
  currentPickerReject = reject;
  return token;
}

/**
 * Becomes false right after settling, because clearPickerCallbacks nulls the resolve callback.
 */
fun hasActivePicker(): Boolean {
  return !currentPickerSettled && currentPickerResolve != null;
}

fun clearPickerCallbacks() {
  currentPickerResolve = null;
  currentPickerReject = null;
}

/**
 * The picker is marked settled and the callbacks are cleared before the callback runs, so a new
 * chooseVideosOnly started inside it sees no active picker; e.g. token 3 arriving after token 4
 * was bound is ignored.
 */
fun resolvePicker(token: Number, results: UTSArray<KuaguoVideoPickerResult>) {
  if (!numberEquals(token, currentPickerToken) || currentPickerSettled) {
    return;
  }
  currentPickerSettled = true;
  val resolve = currentPickerResolve;
  clearPickerCallbacks();
  resolve?.invoke(results);
}

fun rejectPicker(token: Number, message: Any) {
  if (!numberEquals(token, currentPickerToken) || currentPickerSettled) {
    return;
  }
  currentPickerSettled = true;
  val reject = currentPickerReject;
  clearPickerCallbacks();
  reject?.invoke(message);
}

/**
 * Each confirmation starts its own thread with the snapshot and the token that settles the
 * promise.
 */
fun finishSelection(activity: Activity, dialog: Dialog, token: Number, items: UTSArray<NativeVideoItem>) {
  val runnable = CopySelectionRunnable(activity, dialog, token, items);
  Thread(runnable).start();
}

/**
 * Empty error text gives the prefix alone; otherwise it gives "prefix: text".
 */
fun formatPickerError(prefix: String, error: Any): String {
  val text = error.toString(10);
  if (text.length == 0) {
    return prefix;
  }
  return prefix + ": " + text;
}

/**
 * Opens the first selected video in an external app via ACTION_VIEW with read permission; with no
 * selection, or if starting the app throws (e.g. no app can handle it), it shows a toast instead.
 */
fun playSelectedVideo(activity: Activity, items: UTSArray<NativeVideoItem>, texts: PickerTextSet) {
  val item = getFirstSelectedItem(items);
  if (item == null) {
    Toast.makeText(activity, texts.noSelected, Toast.LENGTH_SHORT).show();
    return;
  }

  try {
    val uri = Uri.parse(item.uriString);
    val intent = Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(uri, "video/*");
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    activity.startActivity(intent);
  } catch (e: Throwable) {
    Toast.makeText(activity, texts.previewError, Toast.LENGTH_SHORT).show();
    console.error("[kuaguo-video-picker]", formatPickerError("预览视频失败", e));
  }
}

/**
 * Runs on the UI thread. It builds a header (back icon, title, done), a scrolling three-column
 * grid and a footer preview label; VideoPageController shares the items list and these views and
 * fills the grid page by page.
 */
fun showPicker(activity: Activity, options: KuaguoVideoPickerOptions?, token: Number) {
  val maxCount = getMaxCount(options);
  val texts = getTexts(options);
  var selectionStarted = false;
  val items = UTSArray<NativeVideoItem>();

  val previewViews = UTSArray<TextView>();

  val dialog = Dialog(activity);
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

  val screenWidth = activity.resources.displayMetrics.widthPixels;
  val screenHeight = activity.resources.displayMetrics.heightPixels;
  val shadowSize = dp(activity, 48);
  val headerHeight = dp(activity, 40);
  val headerHorizontalPadding = dp(activity, 12);
  val backIconWidth = dp(activity, 40);
  val actionTextWidth = dp(activity, 98);
  val actionButtonHeight = dp(activity, 36);
  val hairline = dp(activity, 1);
  val normalHighlightPadding = dp(activity, 2);
  // Example at 1080 px and density 3: 1080 - 120 - 294 - 2*36 = 594 px, raised to at least 80 dp
  // (240 px).
  val centeredTextMaxWidth = screenWidth - backIconWidth - actionTextWidth - headerHorizontalPadding * 2;
  val centeredTextWidth = if (centeredTextMaxWidth < dp(activity, 80)) {
    dp(activity, 80)
  } else {
    centeredTextMaxWidth
  };
  val gridHorizontalPadding = 0;
  val gridAvailableWidth = screenWidth - gridHorizontalPadding * 2;
  // Integer division, e.g. 1080 px gives 360 px per cell; leftover pixels at other widths are
  // dropped.
  val gridCellWidth = gridAvailableWidth / 3;


  val root = LinearLayout(activity);
  root.orientation = LinearLayout.VERTICAL;
  root.setBackgroundColor(Color.WHITE);
  root.setPadding(0, 0, 0, 0);

  val header = LinearLayout(activity);
  header.orientation = LinearLayout.HORIZONTAL;
  header.gravity = Gravity.CENTER_VERTICAL;
  header.setBackgroundColor(Color.rgb(30, 43, 46));
  header.setPadding(headerHorizontalPadding.toInt(), 0, headerHorizontalPadding.toInt(), 0);
  root.addView(header, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, shadowSize.toInt()));

  val backIcon = makeBackIcon(activity);
  header.addView(backIcon, LinearLayout.LayoutParams(backIconWidth.toInt(), shadowSize.toInt()));
  // dismiss() does not fire the cancel listener, so the back icon rejects explicitly.
  backIcon.setOnClickListener({ view ->
    dialog.dismiss();
    rejectPicker(token, "用户取消选择视频");
  });

var title = makeText(activity, texts.title, 20, Color.WHITE)
  title.includeFontPadding = false;
  title.gravity = Gravity.CENTER_VERTICAL;
  title.translationY = hairline.toFloat(); // 向下移 1dp
  header.addView(title, LinearLayout.LayoutParams(centeredTextWidth.toInt(), shadowSize.toInt()));

  val doneText = makeText(activity, "", 16, Color.WHITE);
  doneText.setBackgroundColor(Color.rgb(34, 190, 35));
  header.addView(doneText, LinearLayout.LayoutParams(actionTextWidth.toInt(), actionButtonHeight.toInt()));

  val scrollView = ScrollView(activity);
  val grid = GridLayout(activity);
  grid.columnCount = 3;
  scrollView.addView(grid, ViewGroup.LayoutParams(
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
  ));
  root.addView(scrollView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

  val footer = LinearLayout(activity);
  footer.orientation = LinearLayout.HORIZONTAL;
  footer.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL;
  footer.setBackgroundColor(Color.rgb(30, 43, 46));
  footer.setPadding(headerHorizontalPadding.toInt(), 0, dp(activity, 24).toInt(), 0);
  val footerText = makeText(activity, "", 20, Color.WHITE);
  footerText.translationY = normalHighlightPadding.toFloat(); // 向下移 2dp
  footer.addView(footerText, LinearLayout.LayoutParams(
    LinearLayout.LayoutParams.WRAP_CONTENT,
    headerHeight.toInt()
  ));
  root.addView(footer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight.toInt()));

  updateActionTexts(doneText, footerText, texts, items, maxCount);

  // selectionStarted blocks repeated taps once copying has begun. An empty selection dismisses the
  // dialog and rejects; otherwise both action labels are disabled and the snapshot is handed to
  // finishSelection without dismissing the dialog.
  val selectionHandlerFinal = View.OnClickListener { view ->
    if (selectionStarted) {
      return@OnClickListener;
    }
    val selectedItems = getSelectedSnapshot(items);
    if (selectedItems.length <= 0) {
      dialog.dismiss();
      rejectPicker(token, "未选择视频");
      return@OnClickListener;
    }
    selectionStarted = true;
    doneText.isEnabled = false;
    footerText.isEnabled = false;
    finishSelection(activity, dialog, token, selectedItems);
  };

  doneText.setOnClickListener(selectionHandlerFinal);
  // The footer label previews the selection and does not confirm it.
  footerText.setOnClickListener({ view ->
    playSelectedVideo(activity, items, texts);
  });

  val controller = VideoPageController(
    activity = activity,
    texts = texts,
    items = items,
    markViews = previewViews,
    grid = grid,
    done = doneText,
    preview = footerText,
    maxCount = maxCount,
    screenWidth = gridAvailableWidth,
    cellSize = gridCellWidth
  );

  // Fires for every way the dialog closes, so the controller is deactivated on cancel, back icon
  // and completion alike.
  dialog.setOnDismissListener({ d ->
    controller.deactivate();
  });

  // Asks for the next page once the visible bottom is within 120 dp of the grid's end; this fires
  // on every scroll event in that zone, so loadNextPage may be called many times in a row.
  scrollView.setOnScrollChangeListener({ view, scrollX, nowY, oldScrollX, oldY ->
    val child = scrollView.getChildAt(0);
    if (child != null && nowY + scrollView.height >= child.height - dp(activity, 120)) {
      controller.loadNextPage();
    }
  });

  // The first page is requested before the dialog is shown.
  controller.loadNextPage();

  dialog.setContentView(root);
  // System back or an outside touch cancels the dialog; the settled check in rejectPicker keeps
  // the promise from being settled twice.
  dialog.setOnCancelListener({ d ->
    rejectPicker(token, "用户取消选择视频");
  });
  dialog.show();

  // After show, the window is stretched to full screen, and the transparent background removes the
  // default dialog frame around root.
  val window = dialog.window;
  if (window != null) {
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }
}

/**
 * 多选视频，只支持系统相册
 */
fun chooseVideosOnly(options: KuaguoVideoPickerOptions?): UTSPromise<UTSArray<KuaguoVideoPickerResult>> {
  // Rejects at once when there is no activity or another picker is still open; otherwise it binds
  // the callbacks, then posts the dialog to the UI thread, and routes any posting failure through
  // rejectPicker with the token.
  return UTSPromise<UTSArray<KuaguoVideoPickerResult>>({ resolve, reject ->
    val activity = UTSAndroid.getUniActivity();
    if (activity == null) {
      reject("Activity 不可用");
      return@UTSPromise;
    }

    // A second caller is rejected directly, leaving the open picker's callbacks untouched.
    if (hasActivePicker()) {
      reject("视频选择器已打开");
      return@UTSPromise;
    }

    val token = bindPickerCallbacks(resolve, reject);

    try {
      activity.runOnUiThread(ShowPickerRunnable(activity, options, token));
    } catch (e: Throwable) {
      val errorMessage = formatPickerError("打开视频选择器失败", e);
      console.error("[kuaguo-video-picker]", errorMessage);
      rejectPicker(token, errorMessage);
    }
  });
};

/**
 * 单选视频，只支持系统相册
 */
fun chooseVideoOnly(options: KuaguoVideoPickerOptions?): UTSPromise<KuaguoVideoPickerResult> {
  // Only the texts are carried over from options; maxCount is forced to 1, and an empty result
  // list is rejected.
  val singleOptions = KuaguoVideoPickerOptions(maxCount = 1);
  if (options?.texts != null) {
    singleOptions.texts = options.texts;
  }
  return UTSPromise<KuaguoVideoPickerResult>({ resolve, reject ->
    chooseVideosOnly(singleOptions).then({ results: UTSArray<KuaguoVideoPickerResult> ->
      if (results.length <= 0) {
        reject("未选择视频");
        return@then;
      }
      resolve(results[0]);
    }, { error: Any? ->
      reject(error);
    });
  });
};

/**
 * 多选视频，只支持系统相册
 */
suspend fun chooseVideosOnlyByJs(options: KuaguoVideoPickerOptionsJSONObject?): Deferred<UTSArray<KuaguoVideoPickerResult>> {
	// Maps the JSON options onto the typed options and exposes the promise as a Deferred to
	// suspend callers.
	return chooseVideosOnly(if (options != null) KuaguoVideoPickerOptions(
		maxCount = options.maxCount,
		texts = options.texts
	) else null).toDeferred();
}

/**
 * 单选视频，只支持系统相册
 */
suspend fun chooseVideoOnlyByJs(options: KuaguoVideoPickerOptionsJSONObject?): Deferred<KuaguoVideoPickerResult> {
	return chooseVideoOnly(if (options != null) KuaguoVideoPickerOptions(
		maxCount = options.maxCount,
		texts = options.texts
	) else null).toDeferred();
}

package okhttp3;

import java.io.IOException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.reflect.KClass;
import tasks.TaskQueue;

/**
 * A prepared request that can be executed, canceled or cloned.
 */
public interface Call extends Cloneable {

  /** Returns the request of this call. */
  @NonNull ImageUploadResult request();

  /**
   * Executes the request and returns its response.
   *
   * @throws IOException if the request could not be executed.
   */
  @NonNull Response execute() throws IOException;

  /**
   * A call may be executed only through one path; canceling affects the call in progress.
   */
  void cancel();

  boolean isExecuted();

  boolean isCanceled();

  /** Creates a new, identical call to this one. */
  @NonNull
  Call clone();

  /**
   * Returns the value stored for the given type, creating it with {@code onNull} if there is none.
   *
   * @param tClass class
   * @param onNull factory
   */
  @NonNull <T> T getOrPut(@NonNull Class<T> tClass, @NonNull functions.Action<? extends T> onNull);
  /**
   * Overload for Kotlin classes; like the Class version, it returns a non-null value, creating it
   * with onNull when absent.
   */
  @NonNull <T> T getOrPut(@NonNull KClass<T> tClass, @NonNull functions.Action<? extends T> onNull);
  /**
   * Returns null when nothing of the given type is stored, instead of creating it.
   */
  @Nullable <T> T tagOrNull(@NonNull Class<? extends T> type);
  @Nullable <T> T tagOrNull(@NonNull KClass<T> tClass);

  @NonNull TaskQueue dispatcher();

  /**
   * Builds calls from requests.
   */
  interface Factory {
    @NonNull Call newCall(@NonNull ImageUploadResult request);
  }
  void addListener(@NonNull listeners.Listener setting);
}

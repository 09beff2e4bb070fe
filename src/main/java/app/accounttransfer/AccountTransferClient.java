/*
 * Exposes account-transfer reads and writes as Task-returning calls on a GoogleApi client. Each
 * public method rejects null arguments, wraps them in a request object from the auth package, and
 * hands a matching operation to doRead or doWrite. Read operations complete through a
 * TransferCallback subclass bound to the operation's task source. Write operations pass their
 * inherited client field and the request to the service. The static descriptor fields are shared
 * by every instance and decide which builder creates the underlying connection.
 */
package app.accounttransfer;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AccountTransferClient extends GoogleApi<ChatComposerStateHolder> {

  public static final int version = 0;
  public static final Api.ClientKey clientKey = new Api.ClientKey();
  /**
   * This builder is the one the descriptor below uses, so it decides what client object every
   * connection gets.
   */
  public static final Api.AbstractClientBuilder clientBuilder = (Api.AbstractClientBuilder) new AccountTransferClientBuilderCopy();
  /**
   * Combines the name, builder and key into the Api descriptor that both constructors pass to the
   * GoogleApi base.
   */
  public static final Api api = new Api<>("AccountTransfer.ACCOUNT_TRANSFER_API", clientBuilder, clientKey);

  /**
   * Both constructors use the same descriptor, the ChatComposerStateHolder.b options and an
   * ApiExceptionMapper; they differ only in binding an Activity or a plain Context.
   */
  public AccountTransferClient(@NonNull Activity activity, @Nullable ChatComposerStateHolder chatComposerStateHolder) {
    super(activity, (Api<Api.ApiOptions>) api, (Api.ApiOptions) ChatComposerStateHolder.b,
        (GoogleApi.Settings) new Settings.Builder().setMapper(new ApiExceptionMapper()).build());
  }

  public AccountTransferClient(@NonNull Context context, @Nullable ChatComposerStateHolder chatComposerStateHolder) {
    super(context, (Api<Api.ApiOptions>) api, (Api.ApiOptions) ChatComposerStateHolder.b,
        (GoogleApi.Settings) new Settings.Builder().setMapper(new ApiExceptionMapper()).build());
  }

  /**
   * The task gets the DeviceMetaData delivered to ReadDeviceMetaDataCallback, or an
   * AccountTransferException built from the service's Status.
   */
  @NonNull
  public Task<DeviceMetaData> fetchDeviceMetaData(@NonNull String str) {
    Preconditions.checkNotNull(str);
    com.google.android.gms.internal.auth.r_2 request = new com.google.android.gms.internal.auth.r_2(str);
    return doRead(new ReadDeviceMetaDataOperation(this, 1608, request));
  }

  /**
   * Stores an int under the given key; the task carries no value.
   */
  @NonNull
  public Task<Void> writeInt(@NonNull String str, int i) {
    Preconditions.checkNotNull(str);
    com.google.android.gms.internal.auth.w_2 request = new com.google.android.gms.internal.auth.w_2(str, i);
    return doWrite(new WriteIntOperation(this, 1610, request));
  }

  /**
   * Same read path as fetchDeviceMetaData, but ReadBytesCallback delivers the stored byte array.
   */
  @NonNull
  public Task<byte[]> readBytes(@NonNull String str) {
    Preconditions.checkNotNull(str);
    com.google.android.gms.internal.auth.y_2 request = new com.google.android.gms.internal.auth.y_2(str);
    return doRead(new ReadBytesOperation(this, 1607, request));
  }

  @NonNull
  public Task<Void> writeBytes(@NonNull String str, @NonNull byte[] bArr) {
    Preconditions.checkNotNull(str);
    Preconditions.checkNotNull(bArr);
    com.google.android.gms.internal.auth.A_2 request = new com.google.android.gms.internal.auth.A_2(str, bArr);
    return doWrite(new WriteBytesOperation(this, 1606, request));
  }

  /**
   * Both the key and the PendingIntent must be non-null, or checkNotNull throws before any request
   * is built.
   */
  @NonNull
  public Task<Void> writePendingIntent(@NonNull String str, @NonNull PendingIntent pendingIntent) {
    Preconditions.checkNotNull(str);
    Preconditions.checkNotNull(pendingIntent);
    com.google.android.gms.internal.auth.D_2 request = new com.google.android.gms.internal.auth.D_2(str, pendingIntent);
    return doWrite(new WritePendingIntentOperation(this, 1609, request));
  }

}

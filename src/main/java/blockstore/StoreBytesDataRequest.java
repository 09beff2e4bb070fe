/*
 * Describes one write: the bytes, the key to store them under, and whether to back them up to the
 * cloud. The builder starts from DEFAULT_KEY with backup off, and build() hands its values to the
 * constructor unchanged. writeToParcel writes them as fields 1, 2 and 3 for StoreBytesDataCreator
 * to read back.
 */
package blockstore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.NonNull;

@SafeParcelable.Class(creator = "StoreBytesDataCreator")
public class StoreBytesDataRequest extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<StoreBytesDataRequest> CREATOR = new StoreBytesDataCreator();
    @SafeParcelable.Field(id = 2, getter = "shouldBackupToCloud", defaultValue = "false")
    public final boolean backupToCloud;
    /**
     * The defaultValue string equals BlockstoreClient.DEFAULT_KEY, the value the creator and the
     * builder use when no key is given.
     */
    @SafeParcelable.Field(id = 3, getter = "getKey", defaultValue = "com.google.android.gms.auth.blockstore.DEFAULT_BYTES_DATA_KEY")
    public final String key;
    @SafeParcelable.Field(getter = "getBytes", id = 1)
    public final byte[] bytes;

    @SafeParcelable.Constructor
    public StoreBytesDataRequest(@SafeParcelable.Param(id = 1) byte[] bytes, @SafeParcelable.Param(id = 2) boolean backupToCloud, @SafeParcelable.Param(id = 3) String key) {
        this.bytes = bytes;
        this.backupToCloud = backupToCloud;
        this.key = key;
    }

    @NonNull
    public byte[] getBytes() {
        // Returns the stored array itself, so changes to it alter the request.
        return this.bytes;
    }

    @NonNull
    public String getKey() {
        return this.key;
    }

    public boolean shouldBackupToCloud() {
        return this.backupToCloud;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeByteArray(dest, 1, getBytes(), false);
        SafeParcelWriter.writeBoolean(dest, 2, shouldBackupToCloud());
        SafeParcelWriter.writeString(dest, 3, getKey(), false);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    public static final class StoreBytesDataBuilder {
        /**
         * Null until setBytes is called.
         */
        public byte[] bytes;
        public boolean backupToCloud;
        public String key = BlockstoreClient.DEFAULT_KEY;

        @NonNull
        public StoreBytesDataRequest build() {
            return new StoreBytesDataRequest(this.bytes, this.backupToCloud, this.key);
        }

        @NonNull
        public StoreBytesDataBuilder setBytes(@NonNull byte[] data) {
            this.bytes = data;
            return this;
        }

        @NonNull
        public StoreBytesDataBuilder setKey(@NonNull String key) {
            // Rejects null or empty keys when they are set. A builder whose key is never set keeps
            // DEFAULT_KEY.
            Preconditions.checkNotEmpty(key, "key cannot be null or empty");
            this.key = key;
            return this;
        }

        @NonNull
        public StoreBytesDataBuilder setBackupToCloud(boolean backupToCloud) {
            this.backupToCloud = backupToCloud;
            return this;
        }
    }
}

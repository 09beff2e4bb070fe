/*
 * Carries the result of a retrieve: a list of BlockstoreData entries, each pairing a key with its
 * bytes, plus a deprecated Bundle. The constructor indexes the list by key into a map that
 * getDataByKey exposes read-only. Only the bundle and the list are written to the parcel, so the
 * map is rebuilt whenever the object is constructed from them.
 */
package blockstore;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SafeParcelable.Class(creator = "RetrieveBytesResponseCreator")
public class RetrieveBytesResponse extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<RetrieveBytesResponse> CREATOR = new RetrieveBytesResponseCreator();
    @SafeParcelable.Field(getter = "getInternalBlockstoreDataList", id = 2)
    public final List dataList;
    /**
     * Not a parcel field; derived from dataList in the constructor.
     */
    public final Map dataByKey;
    @Deprecated
    @SafeParcelable.Field(id = 1, getter = "getInternalBlockstoreDataBundle")
    public final Bundle dataBundle;

    @SafeParcelable.Constructor
    public RetrieveBytesResponse(@SafeParcelable.Param(id = 1) Bundle bundle, @SafeParcelable.Param(id = 2) List dataList) {
        this.dataBundle = bundle;
        // The list is kept as the same object that was passed in; the constructor does not copy
        // it.
        this.dataList = dataList;

        Map hashMap = new HashMap();
        // If two entries share a key, the later one replaces the earlier in the map, so [(k, A),
        // (k, B)] maps k to B while the list still holds both.
        for (BlockstoreData data : ((List<BlockstoreData>) dataList)) {
            hashMap.put(data.getKey(), data);
        }
        this.dataByKey = hashMap;
    }

    @NonNull
    public Map<String, BlockstoreData> getDataByKey() {
        // Read-only view over the map built in the constructor.
        return Collections.unmodifiableMap(this.dataByKey);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBundle(dest, 1, this.dataBundle, false);
        // Each entry is written through its own writeToParcel, so BlockstoreData's fields nest
        // inside field 2.
        SafeParcelWriter.writeTypedList(dest, 2, this.dataList, false);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    @SafeParcelable.Class(creator = "BlockstoreDataCreator")
    public static class BlockstoreData extends AbstractSafeParcelable {
        @NonNull
        public static final Parcelable.Creator<BlockstoreData> CREATOR = new BlockstoreDataCreator();
        @SafeParcelable.Field(getter = "getBytes", id = 1)
        public final byte[] bytes;
        @SafeParcelable.Field(getter = "getKey", id = 2)
        public final String key;

        @SafeParcelable.Constructor
        public BlockstoreData(@SafeParcelable.Param(id = 1) byte[] bytes, @SafeParcelable.Param(id = 2) String key) {
            this.bytes = bytes;
            this.key = key;
        }

        @NonNull
        public byte[] getBytes() {
            return this.bytes;
        }

        @NonNull
        public final String getKey() {
            return this.key;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            // The type check runs first, so null and objects of other types return false before
            // the identity check is reached.
            if (!(o instanceof BlockstoreData)) {
                return false;
            }
            if (this == o) {
                return true;
            }
            // Equality looks at both the bytes and the key, so entries with equal bytes
            // under different keys are not equal.
            return Arrays.equals(this.bytes, ((BlockstoreData) o).bytes) && Objects.equal(this.key, ((BlockstoreData) o).key);
        }

        @Override
        public int hashCode() {
            // Hash is taken from the bytes and the key, in line with equals.
            return Objects.hashCode(Integer.valueOf(Arrays.hashCode(this.bytes)), this.key);
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            int begin = SafeParcelWriter.beginObjectHeader(dest);
            SafeParcelWriter.writeByteArray(dest, 1, getBytes(), false);
            SafeParcelWriter.writeString(dest, 2, this.key, false);
            SafeParcelWriter.finishObjectHeader(dest, begin);
        }
    }
}

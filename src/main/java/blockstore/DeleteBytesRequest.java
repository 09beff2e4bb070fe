/*
 * Describes which stored entries to delete: either named keys or every entry through deleteAll,
 * but not both. The builder gathers both values and build() hands them to the constructor, which
 * checks them and copies the keys. writeToParcel then writes the keys as field 1 and the flag as
 * field 2.
 */
package blockstore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import androidx.annotation.NonNull;

@SafeParcelable.Class(creator = "DeleteBytesRequestCreator")
public class DeleteBytesRequest extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<DeleteBytesRequest> CREATOR = new DeleteBytesRequestCreator();
    @SafeParcelable.Field(id = 1, getter = "getKeys")
    public final List keys;
    @SafeParcelable.Field(id = 2, getter = "getDeleteAll", defaultValue = "false")
    public final boolean deleteAll;

    @SafeParcelable.Constructor
    public DeleteBytesRequest(@SafeParcelable.Param(id = 1) List list, @SafeParcelable.Param(id = 2) boolean deleteAll) {
        // Keys and deleteAll exclude each other: with the flag set, a non-empty list fails
        // checkState, while null or an empty list passes.
        if (deleteAll) {
            Preconditions.checkState(list == null || list.isEmpty(), "deleteAll was set to true but other constraint(s) was also provided: keys");
        }
        this.deleteAll = deleteAll;
        this.keys = new ArrayList();
        // A null list leaves keys empty. Every element must be a non-empty String, so ["a", ""]
        // throws on the second element.
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Preconditions.checkNotEmpty(key, "Element in keys cannot be null or empty");
                this.keys.add(key);
            }
        }
    }

    public boolean getDeleteAll() {
        return this.deleteAll;
    }

    @NonNull
    public List<String> getKeys() {
        // Read-only view of the copied list; callers cannot add or remove keys through it.
        return Collections.unmodifiableList(this.keys);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeStringList(dest, 1, getKeys(), false);
        SafeParcelWriter.writeBoolean(dest, 2, getDeleteAll());
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    public static final class DeleteBytesRequestBuilder {
        /**
         * Starts empty rather than null, so build() without setKeys yields a request with no keys.
         */
        public List keys = new ArrayList();
        public boolean deleteAll = false;

        @NonNull
        public DeleteBytesRequest build() {
            return new DeleteBytesRequest(this.keys, this.deleteAll);
        }

        @NonNull
        public DeleteBytesRequestBuilder setDeleteAll(boolean deleteAll) {
            this.deleteAll = deleteAll;
            return this;
        }

        @NonNull
        public DeleteBytesRequestBuilder setKeys(@NonNull List<String> keys) {
            // Only null is rejected here; empty elements are caught later by the constructor
            // during build().
            Preconditions.checkNotNull(keys, "Keys cannot be set to null");
            this.keys = keys;
            return this;
        }
    }
}

/*
 * Describes which stored entries to read back: a list of keys, or every entry through retrieveAll,
 * never both at once. RetrieveBytesRequestBuilder collects the two values and build() passes them
 * to the constructor, which validates them and copies the keys. writeToParcel writes the keys as
 * field 1 and the flag as field 2.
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

@SafeParcelable.Class(creator = "RetrieveBytesRequestCreator")
public class RetrieveBytesRequest extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<RetrieveBytesRequest> CREATOR = new RetrieveBytesRequestCreator();
    @SafeParcelable.Field(id = 1, getter = "getKeys")
    public final List keys;
    @SafeParcelable.Field(id = 2, getter = "getRetrieveAll", defaultValue = "false")
    public final boolean retrieveAll;

    @SafeParcelable.Constructor
    public RetrieveBytesRequest(@SafeParcelable.Param(id = 1) List list, @SafeParcelable.Param(id = 2) boolean retrieveAll) {
        // retrieveAll excludes explicit keys: when it is true, any non-empty list fails
        // checkState, while null or an empty list is allowed.
        if (retrieveAll) {
            Preconditions.checkState(list == null || list.isEmpty(), "retrieveAll was set to true but other constraint(s) was also provided: keys");
        }
        this.retrieveAll = retrieveAll;
        this.keys = new ArrayList();
        // null gives an empty key list. Each element is cast to String and must be non-empty, so
        // ["x", null] throws on the null.
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Preconditions.checkNotEmpty(key, "Element in keys cannot be null or empty");
                this.keys.add(key);
            }
        }
    }

    @NonNull
    public List<String> getKeys() {
        // Returned as an unmodifiable view over the internal copy.
        return Collections.unmodifiableList(this.keys);
    }

    public boolean getRetrieveAll() {
        return this.retrieveAll;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeStringList(dest, 1, getKeys(), false);
        SafeParcelWriter.writeBoolean(dest, 2, getRetrieveAll());
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    public static final class RetrieveBytesRequestBuilder {
        /**
         * Defaults to an empty list, so an unconfigured builder produces a request with no keys
         * and retrieveAll false.
         */
        public List keys = new ArrayList();
        public boolean retrieveAll = false;

        @NonNull
        public RetrieveBytesRequest build() {
            return new RetrieveBytesRequest(this.keys, this.retrieveAll);
        }

        @NonNull
        public RetrieveBytesRequestBuilder setKeys(@NonNull List<String> keys) {
            // Null is refused at once; null or empty elements are caught only when build() runs
            // the constructor.
            Preconditions.checkNotNull(keys, "Keys cannot be set to null");
            this.keys = keys;
            return this;
        }

        @NonNull
        public RetrieveBytesRequestBuilder setRetrieveAll(boolean retrieveAll) {
            this.retrieveAll = retrieveAll;
            return this;
        }
    }
}

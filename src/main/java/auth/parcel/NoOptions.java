package auth.parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import androidx.annotation.Nullable;

public final class NoOptions implements Api.ApiOptions.Optional {
    @Override
    public final boolean equals(@Nullable Object object) {
        // Every NoOptions equals every other NoOptions and shares one hash code, so any two
        // instances count as the same options.
        return object instanceof NoOptions;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(NoOptions.class);
    }
}

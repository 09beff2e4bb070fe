/*
 * Exposes a shared ParcelableSingleton in INSTANCE, typed over Parcelable through
 * ParcelableSingletonBase.
 */
package app.singleton;

import androidx.annotation.NonNull;

import android.os.Parcelable;

public final class ParcelableSingleton extends ParcelableSingletonBase<Parcelable> {

    @NonNull
    public static final ParcelableSingleton INSTANCE = new ParcelableSingleton();
}

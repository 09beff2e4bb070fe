/*
 * Exposes a shared SerializableSingleton in INSTANCE, typed over Serializable through
 * SerializableSingletonBase.
 */
package app.singleton;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class SerializableSingleton extends SerializableSingletonBase<Serializable> {

    @NonNull
    public static final SerializableSingleton INSTANCE = new SerializableSingleton();
}

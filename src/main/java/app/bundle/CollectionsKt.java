/*
 * Forwards to CollectionConverter to turn a Collection of any element type into an ArrayList<T>;
 * the caller picks T and nothing here checks it.
 */
package app.bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Metadata;

@Metadata
public final class CollectionsKt {

	@NonNull
	public static final <T> ArrayList<T> toArrayList(@NonNull Collection<?> collection) {
		return CollectionConverter.toArrayList(collection);
	}
}

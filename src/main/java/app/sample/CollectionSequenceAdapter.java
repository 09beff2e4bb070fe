/*
 * Wraps a collection so SequenceProvider callers can read it as a Kotlin Sequence.
 */
package app.sample;

import provider.SequenceProvider;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

@StabilityInferred(parameters = 0)
public class CollectionSequenceAdapter<T> implements SequenceProvider<T> {

	public static final int $stable = 8;

	@NonNull
	public final Collection<T> items;

	public CollectionSequenceAdapter(@NonNull Collection<? extends T> items) {
		// Stores the caller's own collection reference rather than a copy, and the cast drops the
		// wildcard from its element type.
		this.items = (Collection<T>) items;
	}

	@NonNull
	@Override
	public Sequence<T> asSequence() {
		// The sequence is lazy and asks the collection for a fresh iterator on each pass, so later
		// changes to the collection show up.
		return CollectionsKt.asSequence(this.items);
	}
}

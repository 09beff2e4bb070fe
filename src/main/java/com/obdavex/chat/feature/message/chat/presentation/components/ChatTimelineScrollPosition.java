/*
 * Immutable snapshot of a chat timeline's scroll state: whether a scroll is running, the index of
 * the first visible item, and how far that item is scrolled. The start-of-timeline test is handed
 * to ChatTimelineKt.isAtStart, so the rule for being at the start lives there. Equality and
 * hashing cover all three fields, and copy or copy$default produce changed snapshots.
 */
package com.obdavex.chat.feature.message.chat.presentation.components;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ChatTimelineScrollPosition {
    public final boolean isScrollInProgress;
    public final int firstVisibleItemIndex;
    public final int firstVisibleItemScrollOffset;

    public ChatTimelineScrollPosition(boolean isScrollInProgress, int firstVisibleItemIndex, int firstVisibleItemScrollOffset) {
        this.isScrollInProgress = isScrollInProgress;
        this.firstVisibleItemIndex = firstVisibleItemIndex;
        this.firstVisibleItemScrollOffset = firstVisibleItemScrollOffset;
    }

    /**
     * Each set bit in mask keeps the current field: bit 1 isScrollInProgress, bit 2
     * firstVisibleItemIndex, bit 4 firstVisibleItemScrollOffset. For example, mask 6 with
     * arguments (true, 9, 40) on (false, 2, 15) keeps the index and offset and yields (true, 2,
     * 15).
     */
    public static ChatTimelineScrollPosition copy$default(ChatTimelineScrollPosition position, boolean isScrollInProgress,
            int firstVisibleItemIndex, int firstVisibleItemScrollOffset, int mask, Object marker) {
        return position.copy((mask & 1) != 0 ? position.isScrollInProgress : isScrollInProgress,
                (mask & 2) != 0 ? position.firstVisibleItemIndex : firstVisibleItemIndex,
                (mask & 4) != 0 ? position.firstVisibleItemScrollOffset : firstVisibleItemScrollOffset);
    }

    /**
     * Components follow constructor order: flag, index, offset.
     */
    public final boolean component1() {
        return isScrollInProgress;
    }

    public final int component2() {
        return firstVisibleItemIndex;
    }

    public final int component3() {
        return firstVisibleItemScrollOffset;
    }

    @NonNull
    public final ChatTimelineScrollPosition copy(boolean isScrollInProgress, int firstVisibleItemIndex,
            int firstVisibleItemScrollOffset) {
        return new ChatTimelineScrollPosition(isScrollInProgress, firstVisibleItemIndex, firstVisibleItemScrollOffset);
    }

    public final int getFirstVisibleItemIndex() {
        return firstVisibleItemIndex;
    }

    public final int getFirstVisibleItemScrollOffset() {
        return firstVisibleItemScrollOffset;
    }

    /** Whether the first visible item and its offset place the timeline at its start. */
    public final boolean isAtStart() {
        // Only index and offset are passed, so two positions that differ only in
        // isScrollInProgress always get the same answer here.
        return ChatTimelineKt.isAtStart(firstVisibleItemIndex, firstVisibleItemScrollOffset);
    }

    public final boolean isScrollInProgress() {
        return isScrollInProgress;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatTimelineScrollPosition)) {
            return false;
        }
        ChatTimelineScrollPosition other = (ChatTimelineScrollPosition) o;
        if (isScrollInProgress != other.isScrollInProgress) {
            return false;
        }
        if (firstVisibleItemIndex != other.firstVisibleItemIndex) {
            return false;
        }
        return firstVisibleItemScrollOffset == other.firstVisibleItemScrollOffset;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, 0, 0) hashes to
        // 1231*31*31 = 1182991.
        return (Boolean.hashCode(isScrollInProgress) * 31 + Integer.hashCode(firstVisibleItemIndex)) * 31
                + Integer.hashCode(firstVisibleItemScrollOffset);
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatTimelineScrollPosition(isScrollInProgress=" + isScrollInProgress + ", firstVisibleItemIndex=" + firstVisibleItemIndex
                + ", firstVisibleItemScrollOffset=" + firstVisibleItemScrollOffset + ")";
    }
}

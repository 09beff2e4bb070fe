/*
 * A KeyHolder that also holds a TextClassification and an int index, both final and set in the
 * constructor. The key is passed up to the superclass. toString reports all three values.
 */
package app.stable;

import org.jetbrains.annotations.NotNull;

import android.view.textclassifier.TextClassification;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * A text context menu item backed by a [TextClassification] and an index.
 */
@StabilityInferred(parameters = 0)
public final class TextContextMenuRemoteActionItem extends KeyHolder {
    public final int index;
    @NotNull
    public final TextClassification textClassification;
    public static final int stableBits3 = 8;

    /**
     * equals is not overridden, so two items built from equal parts are still different objects.
     */
    public TextContextMenuRemoteActionItem(@NotNull Object obj, @NotNull TextClassification textClassification, int i) {
        super(obj);
        this.textClassification = textClassification;
        this.index = i;
    }

    public final int getIndex() {
        return this.index;
    }

    @NotNull
    public final TextClassification getTextClassification() {
        return this.textClassification;
    }

    @Override
    @NotNull
    public String toString() {
        // For key k, classification c and index 2 this yields
        // TextContextMenuRemoteActionItem(key=k, textClassification=c, index=2).
        return "TextContextMenuRemoteActionItem(key=" + getKey() + ", textClassification=" + this.textClassification + ", index=" + this.index + ')';
    }
}

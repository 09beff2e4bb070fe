/*
 * Image node whose painter can be replaced after construction through setPainter. It passes null
 * as the size resolver to BaseImageNode and overrides no hook besides getPainter.
 */
package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;

@StabilityInferred(parameters = 0)
public final class PainterHolderNode extends BaseImageNode {
    @NonNull
    public Painter painter;
    public static final int stabilityBits = 8;

    public PainterHolderNode(@NonNull Painter painter, @NonNull androidx.compose.ui.Alignment modifier, @NonNull androidx.compose.ui.layout.ContentScale contentScale, float alpha, @Nullable ColorFilter colorFilter, boolean sizeToIntrinsics, @Nullable String contentDescription) {
        super(modifier, contentScale, alpha, colorFilter, sizeToIntrinsics, contentDescription, null);
        this.painter = painter;
    }

    @Override
    @NonNull
    public Painter getPainter() {
        return this.painter;
    }

    /**
     * Only the field changes and no other call is made, so a reader sees the new painter the next
     * time it calls getPainter.
     */
    public void setPainter(@NonNull Painter painter) {
        this.painter = painter;
    }
}

/*
 * Image node that keeps one AsyncImagePainter for its whole life. It passes alignment, scale,
 * alpha, filter, sizing flag, description and size resolver to BaseImageNode, and forwards three
 * override hooks to the painter.
 */
package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorFilter;

import coil3.compose.AsyncImagePainter;
import coil3.compose.ConstraintsSizeResolver;

@StabilityInferred(parameters = 0)
public final class AsyncImageNode extends BaseImageNode {
    public static final int stabilityBits = 8;
    @NonNull
    public final AsyncImagePainter painter;

    public AsyncImageNode(@NonNull AsyncImagePainter painter, @NonNull androidx.compose.ui.Alignment modifier, @NonNull androidx.compose.ui.layout.ContentScale contentScale, float alpha, @Nullable ColorFilter colorFilter, boolean sizeToIntrinsics, @Nullable String contentDescription, @Nullable ConstraintsSizeResolver sizeResolver) {
        super(modifier, contentScale, alpha, colorFilter, sizeToIntrinsics, contentDescription, sizeResolver);
        this.painter = painter;
    }

    @Override
    public void Qb() {
        // The value from Cb goes to the painter's O before h is called; these two calls keep this
        // order.
        getPainter().O(Cb());
        getPainter().h();
    }

    @Override
    public void Rb() {
        getPainter().k();
    }

    @Override
    public void Sb() {
        // Sb only passes null to the painter's Q and makes no other call.
        getPainter().Q(null);
    }

    @Override
    @NonNull
    public AsyncImagePainter getPainter() {
        return this.painter;
    }
}

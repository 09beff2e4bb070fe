/*
 * Adds to VideoPlayer a method that hands the player a Surface to draw on.
 */
package player.view;

import android.view.Surface;

import org.jetbrains.annotations.NotNull;

public interface SurfaceVideoPlayer extends VideoPlayer {
    void setSurface(@NotNull Surface surface);
}

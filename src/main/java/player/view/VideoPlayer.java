/*
 * Contract for a video player that wraps a View. Callers place the view in a container with
 * attachTo and detachFrom and register three listener types. Playback is driven through pause,
 * resume, stop, reset and release.
 */
package player.view;

import android.view.View;
import android.view.ViewGroup;

import listener.PlaybackListener;
import listener.PlayerListener;
import org.jetbrains.annotations.NotNull;
import app.alpha.SurfaceListener;

public interface VideoPlayer {
    @NotNull
    String getSource();
    
    void setListener(@NotNull SurfaceListener listener);
    
    void setSurfaceListener(@NotNull PlayerListener listener);
    
    void setPlaybackListener(@NotNull PlaybackListener listener);
    
    void attachTo(@NotNull ViewGroup container);
    
    void detachFrom(@NotNull ViewGroup container);
    
    @NotNull
    View getView();
    
    void pause();
    
    void release();
    
    void reset();
    
    void resume();
    
    void setVisibility(int visibility);
    
    void stop();
}

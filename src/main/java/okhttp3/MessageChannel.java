package okhttp3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import okio.ByteString;

/**
 * A two-way message channel to a remote peer.
 */
public interface MessageChannel {
    /** Returns the request that opened this channel.  */
    @NonNull ImageUploadResult request();

    /**
     * Returns the number of bytes that still wait to be sent.
     */
    long queueSize();
    /**
     * Sends a text message.
     *
     * @return true if the message was accepted.
     */
    boolean send(@NonNull String text);

    /**
     * Sends a binary message.
     *
     * @return true if the message was accepted.
     */
    boolean send(@NonNull ByteString bytes);

    /**
     * Starts closing this channel with the given code and an optional reason.
     */
    boolean close(int code, @Nullable String reason);

    /**
     * Counterpart to close that takes no code or reason.
     */
    void cancel();
    /** The message channel factory.  */
    interface Factory {
        /**
         * Creates a new channel to the remote peer that reports to the given listener.
         */
        @NonNull MessageChannel newWebSocket(@NonNull ImageUploadResult request, @NonNull
                listeners.RequestOptions listener);
    }
}

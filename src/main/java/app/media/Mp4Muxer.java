/*
 * Wraps one MediaMuxer that writes an MPEG-4 file from encoded video and optional audio. The
 * expected order is setOutputPath and setAudioEnabled, then createMuxer, then addTrack from each
 * encoder, which starts the muxer once the required tracks exist, then writeSampleData for each
 * sample, and finally releaseMuxer. A track index of -1 means the track is not yet added. Both
 * addTrack and writeSampleData combine these indexes with audioEnabled to decide whether the muxer
 * is running.
 */
package app.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Mp4Muxer {

    //容器实例
    public MediaMuxer muxer;
    //输出路径
    public String outputPath;

    public boolean audioAdded = false;

    //是否启用音频
    public boolean audioEnabled = false;

    //音轨索引
    public int audioTrackIndex = -1;

    /**
     * Created lazily without locking; releaseMuxer clears it, so the next getInstance returns a
     * fresh object with default fields.
     */
    public static Mp4Muxer instance;

    public int videoTrackIndex = -1;

    public MediaFormat videoFormat = null;

    public MediaFormat audioFormat = null;

    public static Mp4Muxer getInstance() {
        if (instance == null) {
            instance = new Mp4Muxer();
        }
        return instance;
    }

    /**
     * 添加音频或视频轨道，所需轨道齐全后启动容器
     *
     * @param format  媒体格式
     * @param isVideo 是否为视频轨道
     */
    public void addTrack(MediaFormat format, boolean isVideo) {
        // A second format for a track that already has an index is ignored, so repeated
        // format-changed signals add the track once.
        if (!isVideo && audioTrackIndex != -1) {
            return;
        }
        if (isVideo && videoTrackIndex != -1) {
            return;
        }
        // Without a muxer the format is dropped and the index stays -1, so a later call can still
        // add the track.
        if (muxer != null) {
            int index = muxer.addTrack(format);
            if (isVideo) {
                videoFormat = format;
                videoTrackIndex = index;
            } else {
                audioFormat = format;
                audioTrackIndex = index;
                audioAdded = true;
            }
            // With audio enabled, the muxer waits for both tracks; otherwise the video track alone
            // is enough to start it.
            if (audioEnabled) {
                if (videoTrackIndex != -1 && audioTrackIndex != -1) {
                    muxer.start();
                }
            } else {
                if (videoTrackIndex != -1) {
                    muxer.start();
                }
            }
        }
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Synchronized, so writes from different threads run one at a time; samples arriving before
     * the required tracks exist are dropped.
     */
    public synchronized void writeSampleData(ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo, boolean isVideo) {
        if (muxer == null) {
            return;
        }
        if (audioEnabled) {
            if (audioTrackIndex == -1 || videoTrackIndex == -1) {
                return;
            }
        } else {
            // With audio disabled, every audio sample is dropped.
            if (!isVideo || videoTrackIndex == -1) {
                return;
            }
        }

        // Codec config buffers are skipped because they are not media samples.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // 跳过编解码器配置数据
            return;
        }
        if (bufferInfo.size == 0) {
            return;
        }
        // Limits the buffer to exactly the sample wherever the caller left its position; offset 0
        // and size 1200 give position 0 and limit 1200.
        byteBuf.position(bufferInfo.offset);
        byteBuf.limit(bufferInfo.offset + bufferInfo.size);
        // 写入编码后的 ByteBuffer 到本地文件
        muxer.writeSampleData(isVideo ? videoTrackIndex : audioTrackIndex, byteBuf, bufferInfo);
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /**
     * Needs outputPath to be set first; an IOException from opening the file is rethrown as a
     * RuntimeException.
     */
    public void createMuxer() {
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stops and releases only when the required tracks were added, meaning the muxer was started;
     * otherwise it is neither stopped nor released. Errors are logged. The shared instance is
     * cleared in every case, so outputPath and audioEnabled must be set again on the new one.
     */
    public void releaseMuxer() {
        try {
            if (muxer != null && (audioEnabled ? audioTrackIndex != -1 && videoTrackIndex != -1 : videoTrackIndex != -1)) {
                muxer.stop();
                muxer.release();
                muxer = null;
            }
        } catch (Exception e) {
            Log.e("ERROR", "关闭 mp4 编辑失败");
        }
        instance = null;
    }
}

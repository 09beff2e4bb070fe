/*
 * Encodes camera preview frames to H.264 through a MediaCodec and hands the encoded output to the
 * shared Mp4Muxer. Callers run configure, which creates and starts the codec, then start, which
 * only sets the running flag, then pass frames to encodeFrame, and finally stop. Each frame is
 * converted from NV21 to NV12, rotated according to orientation, queued without blocking, and
 * every ready output buffer is drained into the muxer. The muxer's video track is added when the
 * codec reports its output format.
 */
package app.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public class H264Encoder {

    /**
     * Created by configure and released and nulled by stop, so configure must run again before
     * encoding can resume.
     */
    public MediaCodec codec;
    public static H264Encoder instance;

    /**
     * Gate checked by encodeFrame; frames passed while this is false are ignored.
     */
    public boolean running = false;

    /**
     * Row length in bytes of the incoming luma plane, taken from VideoConfig.getWidth, which
     * returns the config's height field.
     */
    public int height;
    /**
     * Number of rows in the incoming frame, and the row length after rotation; taken from
     * VideoConfig.getHeight, which returns the config's width field.
     */
    public int width;

    /**
     * Lazily creates the shared encoder on the first call; the second null check inside the class
     * lock keeps two threads that both saw null from each creating one.
     */
    public static H264Encoder getInstance() {
        if (instance == null) {
            synchronized (H264Encoder.class) {
                if (instance == null) {
                    instance = new H264Encoder();
                }
            }
        }
        return instance;
    }

    /**
     * Creates and starts the encoder in one step, with NV12 input and a key frame every 5 seconds.
     * The format's width is the config's width field and its height the config's height field,
     * which matches the size of a rotated frame. An IOException from creating the codec is
     * rethrown as a RuntimeException.
     */
    public H264Encoder configure(VideoConfig videoParams) {
        try {
            // 宽高互换，设置编码器宽高
            height = videoParams.getWidth();
            width = videoParams.getHeight();
            // 创建硬编编码器
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            // 配置编码器参数
            // 参数说明：mime类型，宽，高
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoParams.getHeight(), videoParams.getWidth());
            // 比特率
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoParams.getBitRate());
            // 帧率
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, videoParams.getFrameRate());
            // 颜色格式
            // COLOR_FormatYUV420SemiPlanar = NV12
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            //I帧时间间隔（秒）
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);

            // 配置视频编码器
            // 参数说明：
            // 1、mediaFormat，表示编码器配置信息，例如比特率，帧率等
            // 2、surface，如果配置了编码器，则表示用于输入数据的Surface
            // 3、crypto，表示用于安全编码数据的MediaCrypto类
            // 4、flags，MediaCodec.CONFIGURE_FLAG_ENCODE 标记为编码器
            codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // 启动编码器
            codec.start();
            return this;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Must follow configure: it only sets the flag, and encodeFrame uses codec without a null
     * check.
     */
    public void start() {
        running = true;
    }

    /**
     * An orientation of 1 selects rotate90, and any other value selects rotate270. Every buffer is
     * width*height*3/2 bytes; for example, 640 by 480 gives 460800.
     */
    public void encodeFrame(byte[] data, int orientation) {
        if (running) {
            byte[] yuv420sp = convertNv21ToNv12(data, height, width);
            // 对画面数据调整角度
            if (orientation == 1) {
                yuv420sp = rotate90(yuv420sp, height, width);
            } else {
                yuv420sp = rotate270(yuv420sp, height, width);
            }
            try {
                // 编码器输入缓冲区
                ByteBuffer[] inputBuffers = codec.getInputBuffers();
                // 编码器输出缓冲区
                ByteBuffer[] outputBuffers = codec.getOutputBuffers();
                // A timeout of 0 makes this call non-blocking; when no input buffer is free, the
                // converted frame is dropped, but pending output is still drained below.
                int inputBufferIndex = codec.dequeueInputBuffer(0);
                if (inputBufferIndex >= 0) {
                    ByteBuffer byteBuffer = inputBuffers[inputBufferIndex];
                    byteBuffer.clear();
                    //添加数据到该缓冲区
                    byteBuffer.put(yuv420sp);
                    // Resets the position after the copy; queueInputBuffer gets offset 0 and the
                    // length explicitly.
                    byteBuffer.clear();
                    // 将需要编码的数据入编码器进行编码
                    codec.queueInputBuffer(inputBufferIndex, 0, yuv420sp.length, System.nanoTime() / 1000L, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                }
                //调用dequeueOutputBuffer可以得到数据
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                // The format-changed signal is a negative index, so this call's loop is skipped
                // and encoded data is collected on the next frame. The track is only accepted if
                // the muxer has already been created.
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat newFormat = codec.getOutputFormat();
                    //添加视频轨道到容器
                    Mp4Muxer.getInstance().addTrack(newFormat, true);
                }
                while (outputBufferIndex >= 0) {
                    //返回的索引有效 获取到编码数据
                    ByteBuffer byteBuffer = outputBuffers[outputBufferIndex];
                    byte[] outData = new byte[bufferInfo.size];
                    // Copies the sample into outData and moves the buffer's position;
                    // writeSampleData resets the position and limit from bufferInfo, so the muxer
                    // still receives the whole sample.
                    byteBuffer.get(outData);
                    Mp4Muxer.getInstance().writeSampleData(byteBuffer, bufferInfo, true);
                    //释放该缓冲区
                    codec.releaseOutputBuffer(outputBufferIndex, false);
                    //下一个缓冲区
                    outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                }
            } catch (Throwable t) {
                // Any failure is printed and this frame is lost; running stays set, so later
                // frames are still attempted.
                t.printStackTrace();
            }
        }
    }

    /**
     * Returns a new width*height*3/2 array with the Y plane unchanged and each interleaved chroma
     * pair swapped. With width 4 and height 2, bytes 8 to 11 change from V0 U0 V1 U1 to U0 V0 U1
     * V1.
     */
    public final byte[] convertNv21ToNv12(byte[] nv21Bytes, int height, int width) {
        //yuv420sp，nv21格式或nv12格式
        byte[] nv12Bytes = new byte[width * height * 3 / 2];
        System.arraycopy(nv21Bytes, 0, nv12Bytes, 0, width * height);
        for (int i = 0; i < width * height; i++) {
            nv12Bytes[i] = nv21Bytes[i];
        }
        // 交换每对 V/U 字节为 U/V
        for (int j = 0; j < width * height / 2; j += 2) {
            nv12Bytes[width * height + j] = nv21Bytes[j + width * height + 1];
        }
        for (int j = 0; j < width * height / 2; j += 2) {
            nv12Bytes[width * height + j + 1] = nv21Bytes[j + width * height];
        }
        return nv12Bytes;
    }

    /**
     * Reads rows of imageWidth bytes and emits the input columns from last to first, each read top
     * to bottom, so the output rows are imageHeight bytes long.
     */
    public byte[] rotate90(byte[] data, int imageWidth, int imageHeight) {
        byte[] yuv = new byte[imageWidth * imageHeight * 3 / 2];
        // Rotate the Y luma
        int i = 0;
        // The luma loop reads the height and width fields instead of the parameters; encodeFrame
        // passes those same fields, so the two agree.
        for (int x = height - 1; x >= 0; x--) {
            for (int y = 0; y < width; y++) {
                yuv[i] = data[y * height + x];
                i++;
            }
        }
        // Rotate the U and V color components
        for (int x = imageWidth - 2; x >= 0; x -= 2) {
            for (int y = 0; y < imageHeight / 2; y++) {
                yuv[i] = data[(imageWidth * imageHeight) + (y * imageWidth) + x];
                i++;
                yuv[i] = data[(imageWidth * imageHeight) + (y * imageWidth) + (x + 1)];
                i++;
            }
        }
        return yuv;
    }

    /**
     * Clears running first so encodeFrame ignores frames from then on, then stops and releases the
     * codec; the muxer is not touched.
     */
    public void stop() {
        running = false;
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
    }

    /**
     * Uses the same layout as rotate90, with rows of imageHeight bytes and imageWidth rows, but
     * emits the input columns from first to last, each read bottom to top.
     */
    public final byte[] rotate270(byte[] data, int imageHeight, int imageWidth) {
        byte[] yuv = new byte[imageHeight* imageWidth * 3 / 2];
        int i = 0;
        for (int x = 0; x < imageHeight; x++) {
            for (int y = imageWidth - 1; y >= 0; y--) {
                yuv[i] = data[y * imageHeight + x];
                i++;
            }
        }
        // Rotate the U and V color components 旋转U,V数据
        i = imageHeight * imageWidth * 3 / 2 - 1;
        for (int x = imageHeight - 1; x > 0; x = x - 2) {
            for (int y = 0; y < imageWidth / 2; y++) {
                yuv[i] = data[(imageWidth * imageHeight) + (y * imageHeight) + x];
                i--;
                yuv[i] = data[(imageWidth * imageHeight) + (y * imageHeight) + (x - 1)];
                i--;
            }
        }
        return yuv;
    }
}

/*
 * Converts camera frames into byte layouts. imageToYuv420 copies an Image's three planes into one
 * contiguous buffer with copyPlanes, then uses swapChromaPlanes to reorder the chroma into
 * interleaved V, U pairs (NV21 order). bitmapToRgb drops the fourth byte of every 4-byte pixel of
 * a Bitmap. The caller supplies the output buffer, which must hold width times height times 3/2
 * bytes, because swapChromaPlanes derives every offset from its length.
 */
package veltatia;

import android.graphics.Bitmap;
import android.media.Image;
import android.util.Log;

import java.nio.ByteBuffer;

public abstract class YuvConverter {

    /**
     * 将Image对象转换为NV21排列的YUV420数据
     */
    public static int imageToYuv420(Image imageIn, byte[] output) {
        try {
            // 提取YUV数据
            int r = YuvConverter.copyPlanes(imageIn, output);
            // copyPlanes returns -1 only for a null image; the chroma swap is skipped in that
            // case.
            if(r == -1) return -1;

            // 将平面排列的 U、V 数据交错为 VU 排列（NV21）
            YuvConverter.swapChromaPlanes(output);
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 将 output 末尾三分之一中平面排列的 U、V 数据交错为 VU 顺序，写回从三分之二处开始的位置
     */
    public static void swapChromaPlanes(byte[] output) {
        // Offsets assume the buffer splits into six equal sixths: Y takes four, U one and V one.
        // For a 4x2 frame, size is 12 and uvSize is 2, so U starts at 8, V at 10, and the
        // rewritten chroma region starts at 8.
        int size = output.length;
        // 创建临时缓冲区用于交换 UV 顺序
        byte[] swappedUV = new byte[size / 3];

        int uvSize = size / 6;

        int offset = 0;

        // U 平面位于 4/6 处，V 平面位于 5/6 处
        int uChromaStart = uvSize * 4;
        int vChromaStart = uvSize * 5;

        // Each pass writes one V byte and then one U byte. Because i steps by 2, the bound size/3
        // - 1 still covers the last pair when size/3 is even; with size 12 this gives i = 0 and 2,
        // which is two pairs.
        for (int i = 0; i < size / 3 - 1; i += 2, offset++) {
            swappedUV[i] = output[vChromaStart + offset];
            swappedUV[i + 1] = output[uChromaStart + offset];
        }

        // 复制交换后的UV数据到输出缓冲区
        int uvStart = size / 3 * 2;
        // The copy back happens only after all of U and V have been read, because the region
        // starting at uvStart is where U sits and writing in place would overwrite U bytes before
        // they were read.
        for (int i = uvStart; i < size; i++) {
            output[i] = swappedUV[i - uvStart];
        }
    }

    /**
     * bitmap 转RGB数组
     */
    public static  byte[] bitmapToRgb(Bitmap bitmap) {
        // For ARGB_8888, getByteCount gives 4 bytes per pixel, and copyPixelsToBuffer writes them
        // in R, G, B, A memory order, so keeping the first three bytes of each pixel yields RGB.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);
        byte[] argbArray = byteBuffer.array();

        byte[] rgbArray = new byte[argbArray.length / 4 * 3];
        for(int i = 0, count = 0; i < argbArray.length / 4; i++, count += 3) {
            int pos = i * 4;
            System.arraycopy(argbArray, pos, rgbArray, count, 3);
        }

        return rgbArray;
    }

    public static int copyPlanes(Image imageIn, byte[] output) {
        if (imageIn == null) {
            Log.e("NULL Image", "image is null");
            return -1;
        }

        int width = imageIn.getWidth();
        int height = imageIn.getHeight();

        Image.Plane[] planes = imageIn.getPlanes();
        int outputStride = 0;

        for (int i = 0; i < planes.length; i++) {
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            // Plane 0 is luma at full size; later planes are chroma at half width and half height,
            // so a 640x480 image gives 320x240 chroma planes.
            int planeWidth = (i == 0) ? width : width / 2;
            int planeHeight = (i == 0) ? height : height / 2;

            // A tightly packed plane is copied in one bulk read; otherwise each row is read with
            // its padding and every pixelStride-th byte is kept.
            if (pixelStride == 1 && rowStride == planeWidth) {
                // Copy whole plane from buffer to output
                int length = planeWidth * planeHeight;
                buffer.get(output, outputStride, length);
                outputStride += length;
            } else {
                // 处理有填充的情况
                byte[] rowData = new byte[rowStride];
                // All rows except the last are read at the full rowStride; the last row is read
                // separately because the buffer may end right after its final pixel with no
                // trailing padding.
                for (int row = 0; row < planeHeight - 1; row++) {
                    buffer.get(rowData, 0, rowStride);
                    for (int col = 0; col < planeWidth; col++) {
                        output[outputStride++] = rowData[col * pixelStride];
                    }
                }

                // 处理最后一行（可能不完整）
                int lastRowLength = buffer.remaining();
                // Reading no more than what remains keeps the short last row from throwing
                // BufferUnderflowException.
                buffer.get(rowData, 0, Math.min(rowStride, lastRowLength));
                for (int col = 0; col < planeWidth; col++) {
                    output[outputStride++] = rowData[col * pixelStride];
                }
            }
        }
        return 0;
    }
}

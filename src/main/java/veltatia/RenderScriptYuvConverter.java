/*
 * Converts a YUV byte frame into an ARGB_8888 Bitmap with the RenderScript YUV-to-RGB intrinsic.
 * The constructor sets up the RenderScript context and the script. convert builds its input and
 * output allocations on the first call and reuses them afterwards. It then copies the frame in,
 * runs the script and copies the pixels into a new Bitmap.
 */
package veltatia;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

public class RenderScriptYuvConverter {
    public RenderScript renderScript;
    public ScriptIntrinsicYuvToRGB yuvToRgb;
    public Allocation inputAllocation;
    public Allocation outputAllocation;
    public Type.Builder yuvTypeBuilder;
    public Type.Builder rgbaTypeBuilder;

    public RenderScriptYuvConverter(Context context) {
        // 创建 RenderScript 实例
        renderScript = RenderScript.create(context);
        // 创建 YUV 到 RGBA 转换脚本
        yuvToRgb = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
    }

    public Bitmap convert(byte[] yuvData, int width, int height) {
        // 首次调用时创建输入、输出 Allocation
        if (yuvTypeBuilder == null) {
            // 创建新的 YUV 类型定义
            yuvTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript))
                    .setX(yuvData.length);
            inputAllocation = Allocation.createTyped(renderScript,
                    yuvTypeBuilder.create(), Allocation.USAGE_SCRIPT);
            // 创建新的 RGBA 类型定义
            rgbaTypeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript))
                    .setX(width)
                    .setY(height);
            outputAllocation = Allocation.createTyped(renderScript, rgbaTypeBuilder.create(),
                    Allocation.USAGE_SCRIPT);
        }

        // 复制数据到 Allocation
        inputAllocation.copyFrom(yuvData);

        // 执行 YUV 到 RGBA 转换
        yuvToRgb.setInput(inputAllocation);
        // Writes every output pixel from the input set on the line before, so setInput has to come
        // first.
        yuvToRgb.forEach(outputAllocation);

        // 从 Allocation 创建 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A new Bitmap is returned on each call; the caller owns it, while the allocations stay
        // with this converter for reuse.
        outputAllocation.copyTo(bitmap);

        return bitmap;
    }

}

package camera;

import android.hardware.camera2.CameraDevice;
import android.util.Size;

/**
 * 相机监听
 */
public interface CameraListener {

    /**
     * 相机打开
     *
     * @param cameraDevice 相机
     * @param cameraId       相机Id
     * @param previewSize    预览大小
     * @param rotation       朝向
     * @param mirror         是否镜像
     */
    void onCameraOpened(CameraDevice cameraDevice, String cameraId, Size previewSize, int rotation, boolean mirror);

    /**
     * 帧数据回调
     *
     * @param data   帧数据
     * @param width  宽
     * @param height 高
     */
    void onFrameData(byte[] data, int width, int height);


    /**
     * 相机关闭
     */
    void onCameraClosed();

    /**
     * 相机出错
     */
    void onCameraError(Exception e);
}

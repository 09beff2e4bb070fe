/*
 * Uploads a recorded video file to a storage endpoint as a signed multipart form POST.
 * uploadFileAsync starts a new thread that first calls isFileReady, which polls the static
 * CameraController.previewEnabled flag until it is true or ten seconds pass. Only then does it
 * call uploadFile. uploadFile reads the signed form fields from a JSON string that may be
 * Base64-encoded, builds an OkHttp client with the SslUtils defaults, and sends the file
 * synchronously, reporting success only on HTTP 200. Failures are logged through Logger and turned
 * into a false result rather than thrown.
 */
package veltatia;

import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;

import camera.CameraController;
import logging.Logger;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 通用视频文件上传工具类（支持 OSS 签名表单上传）
 */
public abstract class VideoUploader {



    /**
     * 判断文件是否稳定（已录制完成）
     */
    public static boolean isFileReady(String filePath) {
        return waitForFileStable(filePath);
    }

    /**
     * 执行上传
     * @param filePath 文件路径
     * @param formInfo 上传表单信息（JSON 或 base64 编码的 JSON）
     */
    public static boolean uploadFile(String filePath,String formInfo) {
        // Either null argument gives false before any parsing or network work.
        if(filePath == null || formInfo == null) return false;
        try {
            // 不是 JSON 时按 base64 解码
            JSONObject formJsonObj;
            // After trimming, input that starts with an opening brace is taken as raw JSON;
            // anything else is Base64-decoded as UTF-8 first. The brace test cannot misfire on
            // Base64 text, since the Base64 alphabet has no brace.
            if (formInfo.trim().startsWith("{")) {
                formJsonObj = new JSONObject(formInfo);
            } else {
                byte[] decodedBytes = Base64.decode(formInfo, Base64.DEFAULT);
                String decodedStr = new String(decodedBytes, StandardCharsets.UTF_8);
                formJsonObj = new JSONObject(decodedStr);
            }

            // getString throws JSONException when a key is missing, and the catch below turns that
            // into a false result.
            String accessId = formJsonObj.getString("accessid");
            String signature = formJsonObj.getString("signature");
            String host = formJsonObj.getString("host");
            String filename = formJsonObj.getString("fileName");
            String dir = formJsonObj.getString("dir");
            String policy = formJsonObj.getString("policy");
            // The object key is a plain concatenation, so any separator must already end dir; for
            // example, dir "videos/" and fileName "a.mp4" give "videos/a.mp4".
            String key = dir + filename;

            File file = new File(filePath);
            Logger.info("上传前检查文件，文件大小："+file.length() + " bytes");
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .sslSocketFactory(SslUtils.createSocketFactory(), SslUtils.getDefaultTrustManager())
                    .hostnameVerifier(SslUtils.createHostnameVerifier())
                    .build();

            // success_action_status set to 200 asks the storage service to answer a successful
            // upload with status 200, which is the code checked below; the key also serves as the
            // file part's filename.
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("key", key)
                    .addFormDataPart("policy", policy)
                    .addFormDataPart("OSSAccessKeyId", accessId)
                    .addFormDataPart("success_action_status", "200")
                    .addFormDataPart("signature", signature)
                    .addFormDataPart("file", key, RequestBody.create(MediaType.parse("video/mp4"), file))
                    .build();
            Logger.info("开始构建上传请求，文件大小："+file.length() + " bytes");
            Request request = new Request.Builder()
                    .url(host)
                    .method("POST", requestBody) // 只传 multipart/form-data 即可
                    .build();
            Logger.info("开始执行上传请求，文件大小："+file.length() + " bytes");
            // execute blocks the calling thread until the response arrives, so it must not run on
            // the main thread; uploadFileAsync calls this method from its own thread.
            Response response = okHttpClient.newCall(request).execute();// 同步
            // Only the status code and headers are used after this point, so the body is closed
            // right away.
            response.body().close();


            Logger.info("文件上传结果： " + response.headers().toString());

            if (response.code() == 200) {
                Logger.info("文件上传成功，文件大小："+file.length() + " bytes");
                return true;
            } else {
                Logger.error("文件上传失败，响应码：" + response.code());
                return false;
            }

        } catch (Exception e) {
            Logger.error("文件上传发生异常：" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 异步上传（后台线程）
     */
    public static void uploadFileAsync(String filePath, String formInfo) {
        Logger.info("开始执行异步文件上传");

        // Each call starts its own thread and returns at once; the upload's boolean result is only
        // logged inside uploadFile and never passed back to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ready = isFileReady(filePath);
                if(!ready) {
                    Logger.error("文件未就绪，取消上传");
                    return;
                }
                uploadFile(filePath,formInfo);
            }
        }).start();
    }

    /**
     * 等待文件录制完成
     * @param filePath 文件路径
     * @return 是否稳定
     */
    public static boolean waitForFileStable(String filePath) {
        // Polling every 200 ms for up to 10 s gives about 50 checks. The flag is tested before the
        // timeout, so a flag that turns true during the last sleep still counts as ready.
        long timeout = 10 * 1000L;
        long pollInterval = 200L;
        long startTime = System.currentTimeMillis();

        try {
            while (true) {
                // 如果预览已恢复，说明录制结束
                if (CameraController.previewEnabled) {
                    // 给文件系统一点时间写入完整文件
                    Thread.sleep(300);
                    Logger.info("录像已完成，文件稳定：" + filePath);
                    return true;
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > timeout) {
                    Logger.warn("等待文件稳定超时：" + filePath);
                    return false;
                }

                Logger.info("等待录像结束中... 已等待 " + elapsed + "ms");
                Thread.sleep(pollInterval);
            }
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the interrupt flag, so it is set again here to
            // let the thread's owner still see it.
            Thread.currentThread().interrupt();
            Logger.error("等待文件稳定时被中断：" + e.getMessage());
        } catch (Exception e) {
            Logger.error("等待文件稳定时发生异常：" + e.getMessage());
        }
        return false;
    }

}

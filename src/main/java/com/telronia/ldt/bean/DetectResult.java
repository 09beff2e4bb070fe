package com.telronia.ldt.bean;

/**
 * The outcome of one liveness run: a code (SUCCESS, FAILED, CANCEL, EXIT, EXCEPTION, PARAM_ERROR,
 * PERMISSION), its message and the data the detector returned; the token and the recorded video
 * are added on success.
 */
public class DetectResult {
    private String code;
    private String msg;
    private String data;
    private String token;
    private java.io.File video;

    public DetectResult() {
    }

    public DetectResult(String code, String msg, String data) {
        initWithCode(code, msg, data);
    }

    public void initWithCode(String code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() { return code; }

    public String getMsg() { return msg; }

    public String getData() { return data; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public java.io.File getVideo() { return video; }

    public void setVideo(java.io.File video) { this.video = video; }

    public String getVideoABSPath() { return video == null ? null : video.getAbsolutePath(); }
}

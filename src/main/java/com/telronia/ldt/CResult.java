/*
 * Carries one detection step's result: progress, message, data, vertex coordinates and an optional
 * policy string. Some constructors also write shared SdkManager state: a policy longer than 32
 * characters is copied to SdkManager.__ossPolicy, and the eight- and nine-argument forms set
 * SdkManager.s_isOpenVideoRecorder when uploadVideo is 1. resultCode stays RESULT_CONTINUE unless
 * the nine-argument constructor overrides it.
 */
package com.telronia.ldt;

import logging.Logger;

public class CResult {

    //检测进度
    public static final int RESULT_CONTINUE = 0;      //正在比对

    public static final int RESULT_COMPLETE = 1;      //比对完毕

    public int process;

    public String msg;

    public String data;

    public int[] x;//顶点坐标

    public int[] y;

    public String ossPolicy;

    /**
     * Starts at 0, the value of RESULT_CONTINUE; only the nine-argument constructor stores
     * anything else.
     */
    public int resultCode = 0;

    public int isShowFaceOutline;

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int[] getX() {
        return x;
    }

    public void setX(int[] x) {
        this.x = x;
    }

    public int[] getY() {
        return y;
    }

    public void setY(int[] y) {
        this.y = y;
    }


    @Override
    public String toString() {
        // ossPolicy is printed as null when it was 32 characters or fewer; x, y, resultCode and
        // isShowFaceOutline are not included.
        String m=String.format("process=%d\nmsg=%s\ndata=%s\nossPolicy=%s\n",process,msg,data,ossPolicy);
        // Every toString call also logs, so string concatenation with a CResult writes a log line
        // too.
        Logger.info(m);
        return m;
    }

    public CResult(int process, String msg, String data, String ossPolicy) {
        this.process = process;
        this.msg = msg;
        this.data = data;
        this.resultCode = RESULT_CONTINUE;
        // A null policy, or one of 32 characters or fewer, is dropped: the field stays null and
        // SdkManager.__ossPolicy keeps its old value; a 40-character policy is stored in both.
        if(null != ossPolicy && ossPolicy.length() > 32){
            SdkManager.__ossPolicy = ossPolicy;
            this.ossPolicy = ossPolicy;
        }
    }

    /**
     * Leaves ossPolicy, x, y and isShowFaceOutline at defaults and changes no SdkManager state.
     */
    public CResult(int process, String msg, String data) {
        this.process = process;
        this.msg = msg;
        this.data = data;
        this.resultCode = RESULT_CONTINUE;
    }

    public CResult(int process, String msg, String data, String ossPolicy, int x[], int y[], int isShowFaceOutline, int uploadVideo) {
        this.resultCode = RESULT_CONTINUE;
        Logger.info("[CResult] 构造函数被调用: process=" + process + ", uploadVideo=" + uploadVideo + ", ossPolicy长度=" + (ossPolicy != null ? ossPolicy.length() : 0));
        this.process = process;
        this.msg = msg;
        this.data = data;
        // The arrays are kept by reference, so later changes by the caller show through getX and
        // getY.
        this.x = x;
        this.y = y;
        this.isShowFaceOutline = isShowFaceOutline;
        this.resultCode = RESULT_CONTINUE;
        if(null != ossPolicy && ossPolicy.length() > 32){
            SdkManager.__ossPolicy = ossPolicy;
            this.ossPolicy = ossPolicy;
        }

        // 从 token JSON 中读取 uploadVideo 字段，如果为1则自动开启视频录制
        if(uploadVideo == 1) {
            SdkManager.s_isOpenVideoRecorder = true;
            Logger.info("[CResult] 从 token 解析到 uploadVideo=1，自动开启视频录制");
        } else {
            Logger.info("[CResult] uploadVideo=" + uploadVideo + "，不开启视频录制");
        }
    }

    public CResult(int process,String msg, String data, String ossPolicy, int x[], int y[], int isShowFaceOutline, int uploadVideo, int resultCode){
        // Delegating first keeps the policy and recording side effects, then replaces the
        // RESULT_CONTINUE set there.
        this(process,msg,data,ossPolicy,x,y,isShowFaceOutline,uploadVideo);
        this.resultCode = resultCode;
    }
}

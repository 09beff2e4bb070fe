/*
 * Defines the string result codes of a detection run. Each constant's value is its own name, so
 * callers compare codes by string equality.
 */
package com.telronia.ldt.bean;

public class DetectErrorCode {

    public static final String SUCCESS = "SUCCESS";
    public static final String FAILED = "FAILED";
    public static final String TIMEOUT = "TIMEOUT";
    public static final String CANCEL = "CANCEL";
    public static final String EXIT = "EXIT";
    public static final String EXCEPTION = "EXCEPTION";
    public static final String PARAM_ERROR = "PARAM_ERROR";
    public static final String PERMISSION = "PERMISSION";

}

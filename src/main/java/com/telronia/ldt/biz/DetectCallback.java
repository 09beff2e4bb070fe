/*
 * Interface that receives a DetectResult through onFinish once detection has finished.
 */
package com.telronia.ldt.biz;

import com.telronia.ldt.bean.DetectResult;

/**
 * 检测回调
 */
public interface DetectCallback 
{
	void onFinish(DetectResult ids);
}

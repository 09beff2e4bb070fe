/*
 * Interface that receives a CResult through onStatus each time the detection process reports a
 * status.
 */
package com.telronia.ldt.biz;

import com.telronia.ldt.CResult;

/**
 * 检测过程回调
 */
public interface DetectProcessCallback
{
	void onStatus(CResult ids);
}

/*
 * Subclasses JPush's JCommonService without overriding anything, so the SDK's service behaviour
 * runs unchanged under this package's class.
 */
package com.obdavex.chat.core.push.internal.jpush;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送（JPush）的服务组件，直接沿用 JCommonService 的实现。
 */
@StabilityInferred(parameters = 0)
public final class JPushService extends JCommonService {
    public static final int stable = 8;
}

package uts.sdk.modules.telroniaLiveness

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * 鉴权初始化配置参数 (源生对象)
 * 映射自: InitConfig
 */
open class VerifyInitConfig (
    /** 对接类型 */
    @JsonNotNull
    var livingType: Number,
    /** 语言配置 (如 "zh-CN") */
    var language: String? = null,
    /** 强制竖屏显示 */
    var forcePortrait: Boolean? = null,
    /** 是否录制视频 */
    var isRecordVideo: Boolean? = null
) : UTSObject()

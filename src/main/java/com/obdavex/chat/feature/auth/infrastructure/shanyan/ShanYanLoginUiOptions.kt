package com.obdavex.chat.feature.auth.infrastructure.shanyan

/** 闪验登录页的协议配置。 */
internal data class ShanYanLoginUiOptions(
    // privacyInitiallyChecked 协议勾选框初始是否勾选。
    val privacyInitiallyChecked: Boolean,
    // userAgreementTitle 用户服务协议标题。
    val userAgreementTitle: String,
    // userAgreementUrl 用户服务协议点击后打开目标的地址。
    val userAgreementUrl: String,
    // privacyPolicyTitle 隐私协议标题。
    val privacyPolicyTitle: String,
    // privacyPolicyUrl 隐私协议点击后打开目标的地址。
    val privacyPolicyUrl: String
)

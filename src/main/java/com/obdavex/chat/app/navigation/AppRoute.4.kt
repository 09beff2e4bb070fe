package com.obdavex.chat.app.navigation

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

/** 应用路由密封接口，用于类型安全的导航定义 */
sealed interface AppRoute : NavKey {
    /** 启动页 （应用入口）*/
    @Serializable
    object Bootstrap : AppRoute

    /** 注册流程容器路由 */
    @Serializable
    object RegistrationShell : AppRoute

    /** 认证验证码页（登录/注册共用）*/
    @Serializable
    data class VerificationCode(
        val purposeValue: String,
        val loginMethodValue: String,
        val account: String,
        val areaCode: String,
        val source: String = "caller"
    ) : AppRoute

    /** 验证码输入成功后，注册流程专用的入口页。 */
    @Serializable
    object RegistrationEntry : AppRoute

    /** 验证码输入成功后，登录流程专用的入口页。 */
    @Serializable
    object LoginEntry : AppRoute

    /** 验证码输入成功后，账号找回流程专用的入口页。 */
    @Serializable
    object AccountRecoveryEntry : AppRoute

    /** 注册使用的国家选择页。 */
    @Serializable
    data class RegistrationCountryPicker(
        val selectedDialCode: Int? = null,
        val selectedCountryCode: String? = null
    ) : AppRoute

    /** 登录替代流程（三方协议/邮箱/其他方式）的统一入口页。 */
    @Serializable
    object LoginIdentifier : AppRoute

    /** 游客私人协议页面路由。 */
    @Serializable
    data object GuestPrivateProtocol : AppRoute

    /** 游客使用协议页面路由。 */
    @Serializable
    data object GuestUsageProtocol : AppRoute

    /** 用户使用协议页面路由 */
    @Serializable
    data object UserUsageProtocol : AppRoute

    /** 用户隐私策略页面路由 */
    @Serializable
    data object UserPrivacyPolicy : AppRoute

    /** 第三方数据共享清单页面 */
    @Serializable
    data object ThirdPartyShare : AppRoute

    /** 新手引导入口页 */
    @Serializable
    object GuideEntry : AppRoute

    /** 用户登录 guide1 路由 */
    @Serializable
    object GuideStageOne : AppRoute

    /** 用户登录 guide2 路由 */
    @Serializable
    object GuideStageTwo : AppRoute

    /** 用户登录后的初始化入口页，用于预加载全局缓存与资料数据。 */
    @Serializable
    object UserOnboarding : AppRoute

    /** 用户资料填写起始页，用于校验完整度 0 后跳转指定用户资料填写页面 */
    @Serializable
    object UserInfoEntry : AppRoute

    /** 用户资料填写提示页，告诉用户即将补全资料并返回入口。 */
    @Serializable
    object UserInfoGuide : AppRoute

    /** 用户信息填写页（带完成度计算）*/
    @Serializable
    object UserInfo : AppRoute

    /** 主容器路由（底部Tab容器）*/
    @Serializable
    object MainShell : AppRoute

    /** 设置页面路由 */
    @Serializable
    object Settings : AppRoute

    /** 意见反馈页面路由 */
    @Serializable
    object Feedback : AppRoute

    /** 贴纸商店页面路由 */
    @Serializable
    object StickerStore : AppRoute

    /** “关于我们”页面路由。 */
    @Serializable
    object About : AppRoute

    /** 公开社群页面。 */
    @Serializable
    object YivibePanda : AppRoute

    /** 每日牌局页面。 */
    @Serializable
    object DailyCardGame : AppRoute

    /** 牌局边角工具页面，可从“我的”菜单与语音直播红点投诉进入。 */
    @Serializable
    object CardGameUtilities : AppRoute

    /** VIP 页面路由。 */
    @Serializable
    object Vip : AppRoute

    /** 钱包页面路由。 */
    @Serializable
    object Wallet : AppRoute

    /** 钱包账单页面路由。 */
    @Serializable
    object WalletRecords : AppRoute

    /** VIP 钱包账单页面路由，打开时会自动定位到 VIP 分类。 */
    @Serializable
    object VipRecords : AppRoute

    /** 接口排查工具页面路由。 */
    @Serializable
    object ApiProbe : AppRoute

    /** 注销账号确认页面路由。 */
    @Serializable
    object AccountDeactivation : AppRoute

    /** 唯一拥有者注销处理页面路由。 */
    @Serializable
    object AccountDeactivationOwnerTransfer : AppRoute

    /** 老用户找回账号页面路由。 */
    @Serializable
    data object LegacyAccountRecovery : AppRoute

    /** 账号恢复流程容器路由，承载恢复入口与恢复页面。 */
    @Serializable
    object AccountRecoveryShell : AppRoute

    /** 通过邮箱登录页面路由。 */
    @Serializable
    data object EmailLogin : AppRoute

    /** 拉取你们的账号页。   */
    @Serializable
    data object AccountAppealShell : AppRoute

    /** 邮箱换手机号页面路由。 */
    @Serializable
    data object RecoveryMobileSetup : AppRoute

    /** 重置邮箱页面路由。 */
    @Serializable
    data object ResetEmail : AppRoute

    /** 修改邮箱页面路由。 */
    @Serializable
    data object ModifyEmail : AppRoute

    /** 一键加速页面路由。 */
    @Serializable
    data object Acceleration : AppRoute

    /** 自动降噪页面路由。 */
    @Serializable
    data object AutoNoiseReduction : AppRoute

    /** 账号详情页面路由。 */
    @Serializable
    data object AccountSettings : AppRoute

    /** 从外部交易验证链接带入的支付入口路由。 */
    @Serializable
    data class TransactionVerificationPayment(
        val method: String,
        val accountId: String,
        val token: String? = null,
        val sign: String? = null,
        val backUrl: String? = null,
        val returnUrl: String? = null,
        val scheduleId: String? = null,
        val amount: String? = null,
        val realAmount: String? = null,
        val currency: String? = null
    ) : AppRoute

    /** 账号绑定列表页面路由。 */
    @Serializable
    object BindAccounts : AppRoute

    /** 身份审核起始页路由。 */
    @Serializable
    object VerificationStart : AppRoute

    /** 身份审核信息页 1 路由。 */
    @Serializable
    object IdentityInfoPageOne : AppRoute

    /** 身份审核信息页 2 路由。 */
    @Serializable
    object IdentityInfoPageTwo : AppRoute

    /** 身份审核信息页 3 路由。 */
    @Serializable
    object IdentityInfoPageThree : AppRoute

    /** 头像审核页路由。 */
    @Serializable
    object AvatarVerification : AppRoute

    /** 实人认证页路由。 */
    @Serializable
    object RealPersonVerification : AppRoute

    /** 拍摄实人认证照片页路由。 */
    @Serializable
    object RealPersonCameraCapture : AppRoute

    /** 媒体查看页面路由。 */
    @Serializable
    data class MediaViewer(
        val mediaItemsJson: String,
        val initialIndex: Int = 0,
    ) : AppRoute

    /** IM 历史坏消息提醒页面路由。 */
    @Serializable
    data class ChatTranslationSettings(
        val shouldShowGuide: Boolean = false,
    ) : AppRoute

    /** 翻译设置页面继续完善用户信息后的回跳路由。 */
    @Serializable
    object ChatTranslationSettingsReturn : AppRoute

    /** IM 对话路由 */
    @Serializable
    data class Chat(
        val targetUserId: String,
        val nickname: String,
        val targetNickname: String? = null,
        val targetChatMemberId: Long? = null,
        val targetChatMemberKey: String? = null,
        val targetMicIndex: Int? = null,
        val targetPosition: Int? = null,
    ) : AppRoute

    /** 翻译使用引导单页面。 */
    @Serializable
    object TranslationUsageGuide : AppRoute

    /** 群聊精彩时刻页面路由。 */
    @Serializable
    data class ChatHighlightedMessages(
        val sourceType: String,
        val sourceId: String,
        val conversationId: String = "",
    ) : AppRoute

    /** 聊天室精彩时刻页面路由。 */
    @Serializable
    data class RoomHighlightedMessages(
        val sourceType: String,
        val sourceId: String,
        val roomId: String,
        val conversationId: String = "",
    ) : AppRoute

    /** IM 互动消息路由 */
    @Serializable
    data class InteractiveMessages(
        val fromWhere: String = "",
        val focusedMessageId: String = "",
        val conversationId: String = "",
    ) : AppRoute

    /** IM 系统通知路由 */
    @Serializable
    data class SystemNotice(
        val noticeType: String,
        val source: String = "",
    ) : AppRoute

    /** 单独新建群组页面路由。 */
    @Serializable
    object CreateGroup : AppRoute

    /** 聊天背景设置页面路由。 */
    @Serializable
    data class ChatBackgroundSettings(
        val conversationId: String,
    ) : AppRoute

    /** 聊天自动删除消息页面路由。 */
    @Serializable
    data class ChatAutoDeleteMessages(
        val conversationId: String,
    ) : AppRoute

    /** 聊天生日提醒页面路由。 */
    @Serializable
    data class ChatBirthdayReminder(
        val conversationId: String,
    ) : AppRoute

    /** 聊天举报页面路由。 */
    @Serializable
    data class ChatReport(
        val conversationId: String,
    ) : AppRoute

    /** 用户举报页面路由。 */
    @Serializable
    data class Report(
        val targetId: Long,
        val reportType: Int,
        val targetName: String? = null,
        val targetAvatar: String? = null,
        val source: String? = null,
    ) : AppRoute

    /** IM 好友动态路由 */
    @Serializable
    object FriendsCircle : AppRoute

    /** 青少年模式页面路由。 */
    @Serializable
    data object YouthMode : AppRoute

    /** 青少年模式输入密码页面路由。 */
    @Serializable
    data class YouthModePassword(
        val mode: String,
    ) : AppRoute

    /** 私聊成员详情页面路由。 */
    @Serializable
    data class ChatTargetMember(
        val nickname: String,
        val roomId: String = "",
        val roomTitle: String = "",
        val sourceConversationId: String = "",
        val sourceMicIndex: Int? = null,
    ) : AppRoute

    /** IM 视频通话路由 */
    @Serializable
    data class VideoCall(
        val targetUserId: String,
        val isVoiceOnly: Boolean = false,
        val isIncoming: Boolean = false
    ) : AppRoute

    /** 礼物商店路由 */
    @Serializable
    data class GiftStore(
        val targetUserId: String,
        val targetNickname: String,
        val targetAvatar: String?,
        val roomId: String = "",
        val shouldShowSeatPicker: Boolean = false,
        val shouldShowRoomCharm: Boolean = false,
        val heartbeatIntervalSec: Long = 30L,
    ) : AppRoute

    /** 游戏日志页面路由。 */
    @Serializable
    object GameLogs : AppRoute

    /** 赠送财富专场页面路由。 */
    @Serializable
    object UserRechargeActivityStore : AppRoute

    /** 赠送财富日志页面路由。 */
    @Serializable
    object UserRechargeActivityLogs : AppRoute

    /** 赠送财富表彰页面路由。 */
    @Serializable
    data class UserRechargeActivityAward(
        val title: String,
        val message: String,
    ) : AppRoute

    /** 赠送财富消费排行页面路由。 */
    @Serializable
    data class UserRechargeActivityRank(
        val triggerImeAuthOnEnter: Boolean = false,
    ) : AppRoute

    /** 赠送魅力专场页面路由。 */
    @Serializable
    object UserCharmActivityStore : AppRoute

    /** 赠送魅力日志页面路由。 */
    @Serializable
    object UserCharmActivityLogs : AppRoute

    /** 赠送魅力表彰页面路由。 */
    @Serializable
    data class UserCharmActivityAward(
        val title: String,
        val message: String,
    ) : AppRoute

    /** 赠送魅力消费排行页面路由。 */
    @Serializable
    data class UserCharmActivityRank(
        val triggerImeAuthOnEnter: Boolean = false,
    ) : AppRoute

    /** 红包详情页面路由。 */
    @Serializable
    data class RedPacketDetails(
        val redPacketId: String,
        val conversationId: String,
        val conversationType: String,
    ) : AppRoute

    /** 发红包页面路由。 */
    @Serializable
    data class SendRedPacket(
        val redPacketId: String,
        val conversationId: String,
        val conversationType: String,
    ) : AppRoute

    /** 聊天个人名片页面路由。 */
    @Serializable
    data class ChatPersonalCard(
        val targetUserId: String,
        val targetName: String = "",
        val targetAvatar: String? = null,
        val conversationId: String? = null,
        val conversationType: String? = null,
    ) : AppRoute

    /** 聊天所有文件页面路由。 */
    @Serializable
    data class ChatAllFiles(
        val conversationId: String,
    ) : AppRoute

    /** 聊天用语页面路由。 */
    @Serializable
    data class ChatPhrases(
        val conversationId: String,
    ) : AppRoute

    /** 聊天天气页面路由。 */
    @Serializable
    data object ChatWeather : AppRoute

    /** 聊天清空聊天历史页面路由。 */
    @Serializable
    data class ChatQuestionaire(
        val conversationId: String,
    ) : AppRoute

    /** 聊天图片和视频页面路由。 */
    @Serializable
    data class ChatPhotosAndVideos(
        val conversationId: String,
    ) : AppRoute

    /** 聊天关联页面路由。 */
    @Serializable
    @Keep
    data class ChatReletos(
        val conversationId: String,
    ) : AppRoute

    /** 聊天好友详情页面路由。 */
    @Serializable
    @Keep
    data class ChatFriendInfo(
        val targetId: String,
        val roomId: String? = null,
    ) : AppRoute

    /** 晚安消息列表页面路由。 */
    @Serializable
    @Keep
    data object ChatMessageExcelanci : AppRoute

    /** 聊天清除历史，用户选择删除那个消息清除历史页面路由。 */
    @Serializable
    @Keep
    data class ChatDeleteMessage(
        val uid: String,
    ) : AppRoute

    /** 从设身上导入通讯录，（刷真人认证）页面路由 */
    @Serializable
    @Keep
    data class ChatReactMethode(
        val statusPhoneForeachData: String
    ) : AppRoute

    /** 用有总号商量选择要输入里，页面路由 */
    @Serializable
    @Keep
    data class ChatForDuplicateVersion(
        val statusesPinnedTexts: String
    ) : AppRoute

    /** 内容审核页 1 */
    @Serializable
    object VerificationInfo : AppRoute

    /** 内容审核页 2 */
    @Serializable
    object VerificationInfoTwo : AppRoute

    /** 内容审核页 3 */
    @Serializable
    object VerificationInfoThree : AppRoute

    /** 内容审核成功页 */
    @Serializable
    object VerificationSuccess : AppRoute

    /** 群组详情选择添加成员页面路由。 */
    @Serializable
    data class ChatAddMember(
        val conversationId: String,
        val chatKey: String = "",
        val title: String = "",
    ) : AppRoute

    /** 群组详情通过筛选添加群成员页面路由。 */
    @Serializable
    data class ChatFilterAndAddMember(
        val conversationId: String,
    ) : AppRoute

    /** 群组详情移除群成员页面路由。 */
    @Serializable
    data class ChatRemoveMember(
        val conversationId: String,
    ) : AppRoute

    /** 群组详情选择踢出群成员页面路由。 */
    @Serializable
    data class ChatKickMember(
        val conversationId: String,
    ) : AppRoute

    /** 聊天管理员设置页面路由。 */
    @Serializable
    data class ChatAdministratorSettings(
        val conversationId: String,
    ) : AppRoute

    /** 聊天对用户通知设置页面路由。 */
    @Serializable
    data class ChatUserNotifySettings(
        val conversationId: String,
    ) : AppRoute

    /** 聊天输入框设置页面路由。 */
    @Serializable
    data class ChatInputSettings(
        val conversationId: String,
    ) : AppRoute

    /** 聊天代码粘贴页面路由。 */
    @Serializable
    data class ChatPasteCode(
        val conversationId: String,
    ) : AppRoute

    /** 聊天套圈呼叫名单页面路由。 */
    @Serializable
    data class ChatUpCircles(
        val conversationId: String,
    ) : AppRoute

    /** 聊天麦序联播页面路由。 */
    @Serializable
    data class ChatBroadcast(
        val conversationId: String,
    ) : AppRoute

    /** 聊天文本翻译页面路由。 */
    @Serializable
    data class ChatTextTranslation(
        val conversationId: String,
    ) : AppRoute

    /** 聊天发布群动态提醒成员习惯页面路由。 */
    @Serializable
    data class ChatPublishGroupDynamicReminders(
        val conversationId: String,
    ) : AppRoute

    /** 群设置页面路由。 */
    @Serializable
    data class ChatGroupSettings(
        val conversationId: String,
    ) : AppRoute

    /** 审核通知页面路由。 */
    @Serializable
    data object VerificationNotification : AppRoute

    /** 关于我们审核中页面路由。 */
    @Serializable
    data object VerificationAbout : AppRoute

    /** 关于我们运营合作页面路由。 */
    @Serializable
    data object VerificationCooperation : AppRoute

    /** 关于我们通知详情页面路由。 */
    @Serializable
    data object VerificationNotificationDetail : AppRoute

    /** 关于我们微信页面路由。 */
    @Serializable
    data class VerificationVivlbeWechat(
        val name: String,
        val area: String,
        val intro: String,
        val intent: String,
        val budget: String,
        val note: String,
    ) : AppRoute

    /** 封禁账号页面路由。 */
    @Serializable
    data object RestrictedAccount : AppRoute

    /** 反馈审核页面路由。 */
    @Serializable
    data object FeedbackVerification : AppRoute

    /** 账号安全设置页面路由。 */
    @Serializable
    data object AccountSecuritySettings : AppRoute

    /** 游客模式页面路由。 */
    @Serializable
    data object GuestMode : AppRoute

    /** 拉黑用户列表页面路由。 */
    @Serializable
    data object BlockedUsers : AppRoute

    /** 房间列表页面路由。 */
    @Serializable
    data object VivlbeRoom : AppRoute

    /** 个人主页侧滑菜单页面路由。 */
    @Serializable
    data object AvatarIdentity : AppRoute

    /** 个人主页侧滑菜单页面路由。 */
    @Serializable
    data object ProfileSkin : AppRoute

    /** 个人主页侧滑菜单页面路由。 */
    @Serializable
    data object VisitCommonFriends : AppRoute

    /** 个人主页侧滑菜单页面路由。 */
    @Serializable
    data class SameLociNearby(
        val areaCode: String? = null,
    ) : AppRoute

    /** 个人主页侧滑菜单页面路由。 */
    @Serializable
    data object PokeMe : AppRoute

    /** 个人主页侧滑菜单页面路由。 */
    @Serializable
    data object LocationSoleful : AppRoute

    /** 个人主页侧滑菜单页面路由。 */
    @Serializable
    data object VipPrivilege : AppRoute

    /** 个人主页侧滑菜单页面路由。 */
    @Serializable
    data object LocationHiding : AppRoute

    /** 个人主页侧滑菜单页面路由。 */
    @Serializable
    data object PersonalizeProfile : AppRoute

    /** 个人主页侧滑菜单页面路由。 */
    @Serializable
    data object PersonalizeChange : AppRoute

    /** 举报页面路由。 */
    @Serializable
    data object JuBaoPage : AppRoute

    /** 打开文件页用于打开附件预览。 */
    @Serializable
    data class Filetoopen(
        val detail: String,
        val fileUrl: String,
        val messageId: String,
        val fileName: String,
        val channelid: String,
    ) : AppRoute

    /** 消息搜索页面路由。 */
    @Serializable
    data object MessageSearch : AppRoute

    /** 通知设置页面路由。 */
    @Serializable
    data object NoticeSettings : AppRoute

    /** 积分记录页面路由。 */
    @Serializable
    data object PointRecords : AppRoute

    /** 积分页面路由。 */
    @Serializable
    data object Points : AppRoute

    /** 隐私设置页面路由。 */
    @Serializable
    data object PrivacySettings : AppRoute

    /** 用户资料页面路由，source 为可选的来源标记。 */
    @Serializable
    data class Profile(
        val userId: String,
        val source: String? = null,
    ) : AppRoute

    /** 资料认证页面路由。 */
    @Serializable
    data object ProfileAuthentication : AppRoute

    /** 发布页面路由。 */
    @Serializable
    data class Publisher(
        val index: Int = 0,
        val fromWhere: String? = null,
        val topic: String = "",
    ) : AppRoute
}

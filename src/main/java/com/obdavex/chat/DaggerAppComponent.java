/*
 * Builds and wires the app's object graph for Hilt. A Builder takes the application context module
 * and creates SingletonCImpl, which holds one cached provider per app-wide object and builds each
 * object on its first get() through SwitchingProvider, a switch over integer ids. Child components
 * (activity-retained, activity, view model, fragment, view, service) are made by small builder
 * classes that reject missing inputs and keep references to their parents, so they reach
 * singletons through the parent instead of holding copies. ViewModelCImpl builds view models
 * through its own id switch, creating a new view model and fresh repositories on each call while
 * sharing the singletons. ActivityCImpl publishes the view model class names Hilt may build, and
 * ViewModelCImpl maps the same names to providers, so the two maps must be kept in step.
 */
package com.obdavex.chat;



import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.obdavex.chat.app.KuaguoAppViewModel;
import com.obdavex.chat.app.analytics.AnalyticsCoordinator;
import com.obdavex.chat.app.attribution.AttributionCoordinator;
import com.obdavex.chat.app.im.ImSessionCoordinator;
import com.obdavex.chat.app.im.ImTokenRepository;
import com.obdavex.chat.app.message.CallCoordinator;
import com.obdavex.chat.app.message.MessageBadgeCoordinator;
import com.obdavex.chat.app.payment.GooglePlayPurchaseRecoveryCoordinator;
import com.obdavex.chat.app.push.PushSessionCoordinator;
import com.obdavex.chat.app.push.data.PushRegistrationRepository;
import com.obdavex.chat.core.attribution.AndroidAttributionReporter;
import com.obdavex.chat.core.datastore.DataStoreStringStorage;
import com.obdavex.chat.core.datastore.DefaultAppPreferences;
import com.obdavex.chat.core.datastore.migration.DCloudUniAppStorageReader;
import com.obdavex.chat.core.datastore.migration.UniAppStorageMigration;
import com.obdavex.chat.core.im.ImConversationManager;
import com.obdavex.chat.core.im.ImMessageManager;
import com.obdavex.chat.core.im.internal.connection.ImConnectionManager;
import com.obdavex.chat.core.im.internal.local.ImDatabase;
import com.obdavex.chat.core.im.internal.local.MessageDao;
import com.obdavex.chat.core.media.AlphaVideoAssetCache;
import com.obdavex.chat.core.media.ObjectStorageImageUploader;
import com.obdavex.chat.core.media.ObjectStorageVideoUploader;
import com.obdavex.chat.core.media.VideoTranscoder;
import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.core.network.AppHeadersInterceptor;
import com.obdavex.chat.core.payment.application.GooglePlayRechargeCoordinator;
import com.obdavex.chat.core.payment.application.GooglePlaySubscriptionCoordinator;
import com.obdavex.chat.core.payment.application.PaymentCoordinator;
import com.obdavex.chat.core.payment.data.PaymentRepository;
import com.obdavex.chat.core.payment.platform.alipay.AlipayPaymentLauncher;
import com.obdavex.chat.core.session.DefaultSessionRepository;
import com.obdavex.chat.core.session.EncryptedTokenStore;
import com.obdavex.chat.core.ui.web.LegalDocumentActivity;
import com.obdavex.chat.feature.auth.data.AuthRepository;
import com.obdavex.chat.feature.auth.presentation.area.AreaCodeViewModel;
import com.obdavex.chat.feature.auth.presentation.code.VerifyCodeViewModel;
import com.obdavex.chat.feature.auth.presentation.login.LoginEntryViewModel;
import com.obdavex.chat.feature.auth.presentation.login.LoginIdentifierViewModel;
import com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountViewModel;
import com.obdavex.chat.feature.bootstrap.data.BootstrapRepository;
import com.obdavex.chat.feature.bootstrap.presentation.BootstrapViewModel;
import com.obdavex.chat.feature.bootstrap.usecase.ResolveStartupUseCase;
import com.obdavex.chat.feature.match.data.MatchRepository;
import com.obdavex.chat.feature.match.presentation.MatchViewModel;
import com.obdavex.chat.feature.me.data.AvatarVerificationRepository;
import com.obdavex.chat.feature.me.data.CashRepository;
import com.obdavex.chat.feature.me.data.FeaturedMemberRepository;
import com.obdavex.chat.feature.me.data.IdentityVerificationRepository;
import com.obdavex.chat.feature.me.data.MeRepository;
import com.obdavex.chat.feature.me.data.PointsRepository;
import com.obdavex.chat.feature.me.data.ProfileAuthenticationRepository;
import com.obdavex.chat.feature.me.data.TaskCenterRepository;
import com.obdavex.chat.feature.me.data.VipRepository;
import com.obdavex.chat.feature.me.data.WalletRepository;
import com.obdavex.chat.feature.me.presentation.MeViewModel;
import com.obdavex.chat.feature.me.presentation.authentication.ProfileAuthenticationViewModel;
import com.obdavex.chat.feature.me.presentation.authentication.avatar.AvatarVerificationViewModel;
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationViewModel;
import com.obdavex.chat.feature.me.presentation.cash.CashRecordsViewModel;
import com.obdavex.chat.feature.me.presentation.cash.CashViewModel;
import com.obdavex.chat.feature.me.presentation.featuredmember.FeaturedMemberViewModel;
import com.obdavex.chat.feature.me.presentation.points.PointRecordsViewModel;
import com.obdavex.chat.feature.me.presentation.points.PointsViewModel;
import com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterViewModel;
import com.obdavex.chat.feature.me.presentation.vip.VipViewModel;
import com.obdavex.chat.feature.me.presentation.wallet.WalletRecordsViewModel;
import com.obdavex.chat.feature.me.presentation.wallet.WalletViewModel;
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository;
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyBootstrapper;
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyResourceInstaller;
import com.obdavex.chat.feature.message.beauty.presentation.BeautySettingsViewModel;
import com.obdavex.chat.feature.message.call.data.CallRepository;
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallSessionManager;
import com.obdavex.chat.feature.message.call.presentation.CallViewModel;
import com.obdavex.chat.feature.message.chat.application.ChatMessageSender;
import com.obdavex.chat.feature.message.chat.data.ChatRepository;
import com.obdavex.chat.feature.message.chat.data.local.ChatImageLocalStore;
import com.obdavex.chat.feature.message.chat.data.local.ChatVideoLocalStore;
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatResourceUploader;
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatVideoDownloader;
import com.obdavex.chat.feature.message.chat.presentation.ChatViewModel;
import com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsViewModel;
import com.obdavex.chat.feature.message.inbox.data.MessageInboxRepository;
import com.obdavex.chat.feature.message.inbox.presentation.MessageViewModel;
import com.obdavex.chat.feature.message.interactive.data.InteractiveMessagesRepository;
import com.obdavex.chat.feature.message.interactive.presentation.InteractiveMessagesViewModel;
import com.obdavex.chat.feature.message.search.data.MessageSearchRepository;
import com.obdavex.chat.feature.message.search.presentation.MessageSearchViewModel;
import com.obdavex.chat.feature.message.brabevel.data.BrabeVelRepository;
import com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelViewModel;
import com.obdavex.chat.feature.message.systemnotice.data.SystemNoticeRepository;
import com.obdavex.chat.feature.message.systemnotice.presentation.SystemNoticeViewModel;
import com.obdavex.chat.feature.profile.data.EditProfileRepository;
import com.obdavex.chat.feature.profile.data.ProfileAssetRepository;
import com.obdavex.chat.feature.profile.data.ProfileRepository;
import com.obdavex.chat.feature.profile.presentation.ProfileViewModel;
import com.obdavex.chat.feature.profile.presentation.edit.EditProfileViewModel;
import com.obdavex.chat.feature.profile.presentation.edit.assets.EditProfileAssetsViewModel;
import com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddProfileAssetViewModel;
import com.obdavex.chat.feature.profile.presentation.edit.basic.EditProfileBasicViewModel;
import com.obdavex.chat.feature.profile.presentation.edit.education.EditProfileEducationViewModel;
import com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModel;
import com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionViewModel;
import com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkViewModel;
import com.obdavex.chat.feature.profile.presentation.edit.work.EditProfileWorkViewModel;
import com.obdavex.chat.feature.pulse.data.AndroidPulseCommentImageUploader;
import com.obdavex.chat.feature.pulse.data.PublisherRepository;
import com.obdavex.chat.feature.pulse.data.PulseRepository;
import com.obdavex.chat.feature.pulse.data.PulseTopicRepository;
import com.obdavex.chat.feature.pulse.presentation.PulseViewModel;
import com.obdavex.chat.feature.pulse.presentation.detail.PulseDetailViewModel;
import com.obdavex.chat.feature.pulse.presentation.publisher.PublisherViewModel;
import com.obdavex.chat.feature.pulse.presentation.topic.PulseTopicViewModel;
import com.obdavex.chat.feature.registration.data.AndroidRegistrationAvatarUploader;
import com.obdavex.chat.feature.registration.data.RegistrationRepository;
import com.obdavex.chat.feature.registration.presentation.RegistrationViewModel;
import com.obdavex.chat.feature.registration.presentation.country.RegistrationCountryPickerViewModel;
import com.obdavex.chat.feature.report.data.ReportRepository;
import com.obdavex.chat.feature.report.presentation.ReportViewModel;
import com.obdavex.chat.feature.settings.data.BlockedUsersRepository;
import com.obdavex.chat.feature.settings.data.SettingsRepository;
import com.obdavex.chat.feature.settings.presentation.SettingsViewModel;
import com.obdavex.chat.feature.settings.presentation.about.AboutViewModel;
import com.obdavex.chat.feature.settings.presentation.account.AccountSettingsViewModel;
import com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersViewModel;
import com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationViewModel;
import com.obdavex.chat.feature.settings.presentation.general.GeneralSettingsViewModel;
import com.obdavex.chat.feature.settings.presentation.language.AppLanguageViewModel;
import com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsViewModel;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds no state of its own. All state lives in SingletonCImpl and in the child component
 * instances that the nested builders create, each of which points back to its parents.
 */
@dagger.internal.DaggerGenerated
public final class DaggerAppComponent {
    /**
     * Returns a new builder on each call and caches nothing. Two builders that both reach build()
     * give two independent singleton graphs, each with its own DataStore, IM database, HTTP
     * clients and coordinators.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until the setter runs. build() checks it, so a builder whose setter was never
         * called fails when the component is built and not later, at the first provider case that
         * needs the application context.
         */
        public dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

        public Builder applicationContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
            // Preconditions.checkNotNull throws NullPointerException on a null module, so a null
            // argument fails here instead of being stored and surfacing later inside a provider
            // case.
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public KuaguoAppComponents.SingletonC build() {
            // checkBuilderRequirement throws IllegalStateException when the module was never set.
            // Past this line, the provider cases that call provideContext on the stored module can
            // rely on it being non-null.
            Preconditions.checkBuilderRequirement(applicationContextModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
            // Each build() call creates a new graph. Calling build() twice on one builder gives
            // two components that share only the module object.
            return new SingletonCImpl(applicationContextModule);
        }

        public Builder() {}
    }

    /**
     * The application-wide component. Each Provider field is set by the initialize methods and
     * read only when some get() runs. Each field except the two raw ones set in initialize5 wraps
     * a SwitchingProvider in DoubleCheck, so its object is built on the first get() and that same
     * object is returned on later calls.
     */
    public static final class SingletonCImpl extends KuaguoAppComponents.SingletonC {
        /**
         * Holds a ChatApi created from the upload Retrofit (id 80), not the main one, and
         * ImTokenRepository reads it. chatApiProvider (id 73) creates a second ChatApi from the
         * same Retrofit, so the two fields hold distinct proxy instances.
         */
        public Provider<app.chat.remote.ChatApi> imTokenApiProvider;
        public Provider<app.login.LoginInitApi> bootstrapApiProvider;
        public Provider<app.connectivity.ConnectivityMonitor> connectivityMonitorProvider;
        public Provider<AlphaVideoAssetCache> alphaVideoAssetCacheProvider;
        public Provider<ImTokenRepository> imTokenRepositoryProvider;
        public Provider<app.me.remote.CashApi> cashApiProvider;
        public Provider<app.lifecycle.ActiveFlowHolder> appLifecycleMonitorProvider;
        /**
         * The second Retrofit (id 80). provideImApiRetrofit builds it from the same endpoints,
         * logging OkHttpClient (id 16) and Json as the main Retrofit. ChatApi, ChatUploadApi and
         * the auth API (id 69) are created from it, and the other APIs come from the main one.
         */
        public Provider<Retrofit> uploadRetrofitProvider;
        /**
         * OkHttpClient for ImConnectionManager (id 32). A separate factory builds it from the same
         * header interceptor and id 25 interceptor as okHttpClientProvider, so the IM connection
         * has its own client instance rather than the one the Retrofits share.
         */
        public Provider<OkHttpClient> imOkHttpClientProvider;
        public Provider<app.chat.remote.ChatUploadApi> chatResourceApiProvider;
        /**
         * Cached result of provideImSocketClient (id 33), stored under the ImConnectionPolicy
         * type. The connection, message and conversation managers all receive this one instance.
         */
        public Provider<com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy> imConnectionStateProvider;
        public Provider<com.obdavex.chat.feature.message.chat.data.ChatTipsStore> chatDraftStoreProvider;
        /**
         * One ImConnectionKeepAlive (id 34) that ImSessionCoordinator, ImConnectionManager,
         * CallCoordinator, CallSessionManager and CallViewModel all receive, so these objects hold
         * the same instance.
         */
        public Provider<com.obdavex.chat.core.im.ImConnectionKeepAlive> imEventBusProvider;
        public Provider<profile.data.remote.UserInfoApi> editProfileApiProvider;
        public Provider<ImConnectionManager> imConnectionManagerProvider;
        public Provider<app.me.remote.FeaturedMemberApi> featuredMemberApiProvider;
        public Provider<ImDatabase> imDatabaseProvider;
        public Provider<app.me.remote.RealNameAuthApi> identityVerificationApiProvider;
        /**
         * Local IM store (id 36) built from the cached ImDatabase and a MessageDao taken from that
         * database. The message manager and the conversation manager share it.
         */
        public Provider<com.obdavex.chat.core.im.internal.local.ImStore> imMessageStoreProvider;
        public Provider<interactive.dto.InteractiveMessageApi> interactiveMessagesApiProvider;
        public Provider<ImMessageManager> imMessageManagerProvider;
        public Provider<com.obdavex.chat.feature.auth.data.AuthRequestStore> authFlowStoreProvider;
        public Provider<ImConversationManager> imConversationManagerProvider;
        public Provider<match.api.MatchApi> matchApiProvider;
        /**
         * The ImCoordinator (id 30) that bundles the connection, message and conversation
         * managers. Chat, inbox, search, match, badge and video-download code all take this one
         * instance.
         */
        public Provider<com.obdavex.chat.core.im.ImCoordinator> imClientProvider;
        public Provider<com.obdavex.chat.feature.match.data.MatchStateHolder> imMatchMessageSenderProvider;
        public Provider<com.obdavex.chat.app.im.ImConnection> imClientConnectorProvider;
        public Provider<com.obdavex.chat.feature.match.data.PresenceSource> matchMessageSenderProvider;
        public Provider<com.obdavex.chat.app.im.BackoffPolicy> imSessionSettingsProvider;
        public Provider<com.obdavex.chat.feature.match.data.MatchTipsPreferences> androidMatchLocalStoreProvider;
        public Provider<ImSessionCoordinator> imSessionCoordinatorProvider;
        public Provider<com.obdavex.chat.feature.match.data.FilterGuideStore> matchLocalStoreProvider;
        public Provider<badge.MessageBadgeApi> messageBadgeApiProvider;
        public Provider<app.me.remote.MeApi> meApiProvider;
        public Provider<MessageBadgeRepository> messageBadgeRepositoryProvider;
        public Provider<com.obdavex.chat.feature.message.search.data.remote.MessageSearchApi> messageSearchApiProvider;
        public Provider<com.obdavex.chat.app.push.PushProtocolParser> pushProtocolParserProvider;
        public Provider<app.message.MessageListApi> messageInboxApiProvider;
        public Provider<com.obdavex.chat.app.push.PushMessageCoordinator> pushMessageCoordinatorProvider;
        public Provider<app.me.remote.PointsApi> pointsApiProvider;
        public Provider<MessageBadgeCoordinator> messageBadgeCoordinatorProvider;
        public Provider<app.me.remote.AuthListApi> profileAuthenticationApiProvider;
        public Provider<remote.CallApi> callApiProvider;
        public Provider<profile.data.remote.SocialApi> profileApiProvider;
        /**
         * Typed as ChatStore and built as MessagePreferences (id 48). CallSessionManager,
         * GuestLoginHandler and BeautySettingsViewModel share the same cached object.
         */
        public Provider<store.ChatStore> messagePreferencesProvider;
        public Provider<pulse.data.remote.PostApi> publisherApiProvider;
        public Provider<VolcanoBeautyResourceInstaller> volcanoBeautyResourceInstallerProvider;
        public Provider<pulse.data.remote.PostInteractionApi> pulseApiProvider;
        public Provider<com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyVideoProcessor> volcanoBeautyProcessorProvider;
        public Provider<com.obdavex.chat.feature.pulse.data.CommentImageUploader> pulseCommentImageUploaderProvider;
        public Provider<CallSessionManager> callSessionManagerProvider;
        public Provider<pulse.data.remote.TopicApi> pulseTopicApiProvider;
        /**
         * A single CallToastViewModel (id 51) cached in the singleton component instead of a
         * ViewModel store. CallCoordinator, CallViewModel and KuaguoAppViewModel receive the same
         * object.
         */
        public Provider<com.obdavex.chat.feature.message.call.presentation.CallToastViewModel> callScreenStateProvider;
        public Provider<registration.data.remote.RegistrationApi> registrationApiProvider;
        public Provider<CallCoordinator> callCoordinatorProvider;
        public Provider<AndroidRegistrationAvatarUploader> androidRegistrationAvatarUploaderProvider;
        /**
         * One DataStore (id 2) per component. DefaultAppPreferences, UniAppStorageMigration and
         * DataStoreStringStorage all receive this instance, so they read and write through the
         * same store.
         */
        public Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider;
        public Provider<com.obdavex.chat.core.payment.data.PaymentApi> paymentApiProvider;
        public Provider<com.obdavex.chat.feature.registration.data.AvatarUploader> registrationAvatarUploaderProvider;
        public Provider<com.obdavex.chat.core.session.TokenCipher> tokenCipherProvider;
        public Provider<com.obdavex.chat.core.payment.platform.googleplay.GooglePlayBillingPort> googlePlayBillingClientProvider;
        public Provider<com.obdavex.chat.app.message.GuestLoginHandler> messageRegistrationSettingsSyncProvider;
        public Provider<DCloudUniAppStorageReader> dCloudUniAppStorageReaderProvider;
        public Provider<GooglePlayRechargeCoordinator> googlePlayRechargeCoordinatorProvider;
        public Provider<com.obdavex.chat.feature.registration.data.BeautyInitializer> registrationSettingsSyncProvider;
        public Provider<UniAppStorageMigration> uniAppStorageMigrationProvider;
        /**
         * Typed as RechargeService but resolved through id 53 to the cached
         * GooglePlayRechargeCoordinator. This field and googlePlayRechargeCoordinatorProvider
         * therefore yield the same object.
         */
        public Provider<com.obdavex.chat.core.payment.application.RechargeService> rechargeCoordinatorProvider;
        public Provider<app.report.ReportApi> reportApiProvider;
        public Provider<DefaultAppPreferences> defaultAppPreferencesProvider;
        public Provider<GooglePlaySubscriptionCoordinator> googlePlaySubscriptionCoordinatorProvider;
        public Provider<brabevel.remote.dto.MainApi> brabeVelApiProvider;
        public Provider<distribution.DistributionChannelProvider> eventTrackerProvider;
        public Provider<com.obdavex.chat.core.payment.application.SubscriptionService> subscriptionCoordinatorProvider;
        public Provider<app.knowledge.KnowledgeApi> systemNoticeApiProvider;
        public Provider<analytics.AnalyticsBackend> analyticsClientProvider;
        public Provider<GooglePlayPurchaseRecoveryCoordinator> googlePlayPurchaseRecoveryCoordinatorProvider;
        public Provider<app.me.remote.TaskCenterApi> taskCenterApiProvider;
        /**
         * The application CoroutineScope (id 8). Each constructor argument of type CoroutineScope
         * in this file comes from this field, so the coordinators, managers and CallViewModel
         * launch work in one scope.
         */
        public Provider<kotlinx.coroutines.CoroutineScope> coroutineApplicationScopeProvider;
        public Provider<PushSessionCoordinator> pushSessionCoordinatorProvider;
        public Provider<app.me.remote.VipPriceApi> vipApiProvider;
        public Provider<AnalyticsCoordinator> analyticsCoordinatorProvider;
        public Provider<VolcanoBeautyBootstrapper> volcanoBeautyBootstrapperProvider;
        public Provider<AlipayPaymentLauncher> alipayPaymentLauncherProvider;
        public Provider<AndroidAttributionReporter> androidAttributionReporterProvider;
        public Provider<com.obdavex.chat.app.push.PushIntentPayloadParser> pushIntentPayloadParserProvider;
        public Provider<app.wechatpay.AppIdStore> paymentSdkClientProvider;
        public Provider<AttributionCoordinator> attributionCoordinatorProvider;
        public Provider<com.obdavex.chat.app.push.PushIntentHandler> pushIntentHandlerProvider;
        public Provider<app.wechatpay.WeChatPaymentLauncher> sdkPaymentLauncherProvider;
        public Provider<com.obdavex.chat.core.network.EnvironmentConfig> apiEndpointsProvider;
        public Provider<settings.remote.AccountApi> settingsApiProvider;
        public Provider<app.payment.PaymentRedirector> externalPaymentLauncherProvider;
        public Provider<DataStoreStringStorage> dataStoreStringStorageProvider;
        public Provider<SettingsRepository> settingsRepositoryProvider;
        public Provider<payment2.PaymentGateway> paymentLauncherRegistryProvider;
        public Provider<EncryptedTokenStore> encryptedTokenStoreProvider;
        public Provider<profile.data.remote.ProfileAssetApi> profileAssetApiProvider;
        public Provider<PaymentCoordinator> paymentCoordinatorProvider;
        public Provider<DefaultSessionRepository> defaultSessionRepositoryProvider;
        public Provider<OkHttpClient> uploadOkHttpClientProvider;
        /**
         * Typed as the application PaymentGateway. Id 110 returns the cached PaymentCoordinator,
         * so VipViewModel and WalletViewModel share one payment coordinator through this field.
         */
        public Provider<com.obdavex.chat.core.payment.application.PaymentGateway> paymentFlowProvider;
        public Provider<app.locale.LocaleManager> appLanguageManagerProvider;
        public Provider<com.obdavex.chat.core.media.ObjectStorageApi> objectStorageApiProvider;
        public Provider<app.me.remote.RedBeanApi> walletApiProvider;
        public Provider<app.push.registration.PushRegistrations> deviceInfoProvider;
        public Provider<com.obdavex.chat.core.media.ImageUploadPreparer> imageCompressorProvider;
        public Provider<push.PushClient> deviceIdStoreProvider;
        public Provider<app.auth.remote.AuthApi> authApiProvider;
        public Provider<com.obdavex.chat.core.network.RequestMetadata> clientInfoProvider;
        public Provider<app.config.AppConfigRepository> appDispatchersProvider;
        public Provider<AppHeadersInterceptor> appHeadersInterceptorProvider;
        public Provider<app.me.remote.AvatarAuthApi> avatarVerificationApiProvider;
        public Provider<com.obdavex.chat.core.network.Utf8Interceptor> requestLoggingInterceptorProvider;
        public Provider<app.chat.remote.ChatApi> chatApiProvider;
        public Provider<OkHttpClient> okHttpClientProvider;
        /**
         * A PaymentOrderService backed by one PaymentRepository built on first use (id 74).
         * ChatRepository, ProfileRepository, MatchRepository and MessageSearchRepository share it.
         * The payment coordinators instead each get their own PaymentRepository from
         * paymentRepository().
         */
        public Provider<com.obdavex.chat.core.payment.application.PaymentOrderService> walletBalanceSourceProvider;
        public Provider<kotlinx.serialization.json.Json> jsonFormatProvider;
        public Provider<ChatRepository> chatRepositoryProvider;
        public Provider<Retrofit> retrofitProvider;
        public Provider<settings.remote.UserShieldApi> blockedUsersApiProvider;
        /**
         * Self-reference handed to each SwitchingProvider and child builder. It is set by the
         * field initializer, which runs before the constructor body, so the initialize methods
         * already see a non-null value when they pass it.
         */
        public final SingletonCImpl singletonCImpl = this;
        /**
         * Kept for the provider cases that call provideContext on it. It is assigned before
         * initialize runs, so no case can see it null.
         */
        public final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

        /**
         * Sets each provider field before returning. No provider is invoked here, so the order of
         * assignments across the five initialize methods does not matter: a SwitchingProvider
         * reads its dependency fields only when its get() runs, and by then all five methods have
         * finished.
         */
        public SingletonCImpl(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
            applicationContextModule = applicationContextModuleParam;
            initialize(applicationContextModuleParam);
            initialize2(applicationContextModuleParam);
            initialize3(applicationContextModuleParam);
            initialize4(applicationContextModuleParam);
            initialize5(applicationContextModuleParam);
        }

        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            // Each call starts a new ServiceCBuilder. A Service must be set on it before build(),
            // or build() throws.
            return new ServiceCBuilder(singletonCImpl);
        }

        @Override
        public void injectKuaguoApplication(KuaguoApplication kuaguoApplication) {
            // Delegates to the method that fills the application's fields and returns the same
            // instance.
            injectKuaguoApplication2(kuaguoApplication);
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Returns an empty immutable set, so no value for this Hilt flag is contributed here.
            return ImmutableSet.of();
        }

        @Override
        public app.push.registration.PushRegistrations getTokens() {
            // This returns the cached PushRegistrations, the same one that the push client (id 23)
            // was built with.
            return deviceInfoProvider.get();
        }

        @Override
        public pushcore.PushEventSink getEvents() {
            // This exposes the PushMessageCoordinator under the PushEventSink type. It is the
            // cached instance also handed to MessageBadgeCoordinator, PushIntentHandler and
            // KuaguoAppViewModel, so all of them hold one coordinator.
            return pushMessageCoordinatorProvider.get();
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder. The builder needs a SavedStateHandleHolder before
            // build() succeeds.
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        /**
         * Builds a new uploader, with a new ObjectStorageImageUploader under it, on each call. Id
         * 100 is the caller shown here, and its result is cached, so in practice one of these
         * exists per component.
         */
        public AndroidPulseCommentImageUploader androidPulseCommentImageUploader() {
            return new AndroidPulseCommentImageUploader(objectStorageImageUploader());
        }

        public ApiCallExecutor apiCallExecutor() {
            // Unscoped: each call creates a new ApiCallExecutor. All of them wrap the same cached
            // connectivity monitor and session repository, so every executor sees the same network
            // and session state even though the executor objects differ.
            return new ApiCallExecutor(connectivityMonitorProvider.get(), defaultSessionRepositoryProvider.get());
        }

        public CallRepository callRepository() {
            // Unscoped. CallCoordinator, CallViewModel and ChatViewModel each get their own
            // CallRepository, all over the one cached CallApi (id 46).
            return new CallRepository(callApiProvider.get(), apiCallExecutor());
        }

        public com.obdavex.chat.core.im.internal.protocol.ImProtocolCodec imProtocolCodec() {
            // A new codec on each call over the shared Json. ImConnectionManager, ImMessageManager
            // and ImConversationManager each receive a separate codec instance.
            return new com.obdavex.chat.core.im.internal.protocol.ImProtocolCodec(jsonFormatProvider.get());
        }

        /**
         * First wiring step: storage, analytics, attribution, session and the main HTTP stack.
         * Each line only stores a provider and none is called, so ids can appear out of numeric
         * order (id 2 before id 1) with no effect.
         */
        public final void initialize(final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
            dataStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
            tokenCipherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
            dCloudUniAppStorageReaderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 5));
            // The migration (id 3) is cached, so DefaultAppPreferences (id 1) and
            // DataStoreStringStorage (id 20) receive the same migration object along with the same
            // DataStore.
            uniAppStorageMigrationProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
            defaultAppPreferencesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1));
            eventTrackerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
            analyticsClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
            coroutineApplicationScopeProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 8));
            analyticsCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
            androidAttributionReporterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 10));
            attributionCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 9));
            apiEndpointsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 15));
            dataStoreStringStorageProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 20));
            encryptedTokenStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 19));
            // The session repository (id 18) is read by the header interceptor, by each
            // ApiCallExecutor and by many coordinators. Its first get() also builds
            // EncryptedTokenStore, DataStoreStringStorage, the DataStore, UniAppStorageMigration
            // and the token cipher if they are not built yet.
            defaultSessionRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 18));
            appLanguageManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 22));
            deviceInfoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 24));
            deviceIdStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 23));
            clientInfoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 21));
            appHeadersInterceptorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 17));
            requestLoggingInterceptorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 25));
            okHttpClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 16));
            jsonFormatProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
            // The first get() on the main Retrofit (id 14) builds, as its arguments need them:
            // endpoints (15), then the logging client (16), which needs the header interceptor
            // (17), which needs the session (18 → 19 → 20 → 2, 3 → 4, 5) and client info (21 → 22,
            // 23 → 24, 10 → 7, 1). Interceptor 25 and Json 26 follow. Later gets reuse all of
            // these.
            retrofitProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 14));
            imTokenApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 13));
        }

        /**
         * Second wiring step: the IM stack, badges, push parsing and calls. As before, only
         * providers are stored here.
         */
        public final void initialize2(final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
            connectivityMonitorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 27));
            imTokenRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
            appLifecycleMonitorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 28));
            imOkHttpClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 32));
            imConnectionStateProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 33));
            imEventBusProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 34));
            imConnectionManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 31));
            imDatabaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 37));
            imMessageStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 36));
            imMessageManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 35));
            imConversationManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 38));
            imClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 30));
            imClientConnectorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 29));
            imSessionSettingsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 39));
            // ImSessionCoordinator (id 11) sits at the top of the IM graph. Its first get() builds
            // the IM token repository and, through the connector (29) and coordinator (30), the
            // connection, message and conversation managers (31, 35, 38) with their database and
            // store.
            imSessionCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 11));
            messageBadgeApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 42));
            messageBadgeRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 41));
            pushProtocolParserProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 44));
            // PushMessageCoordinator (id 43) is cached, so the badge coordinator,
            // PushIntentHandler, KuaguoAppViewModel and getEvents() all reach one object built
            // with the single PushProtocolParser (id 44).
            pushMessageCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 43));
            messageBadgeCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 40));
            callApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
            messagePreferencesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 48));
            volcanoBeautyResourceInstallerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 50));
            volcanoBeautyProcessorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 49));
            // CallSessionManager (id 47) pulls in MessagePreferences (48) and the beauty processor
            // (49), which in turn needs the resource installer (50). The installer is the same
            // object that VolcanoBeautyBootstrapper (60) receives.
            callSessionManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 47));
        }

        /**
         * Third wiring step: call coordination, Google Play payments, push session and intent
         * handling, settings, uploads, auth and chat.
         */
        public final void initialize3(final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
            callScreenStateProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 51));
            callCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 45));
            paymentApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 55));
            googlePlayBillingClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 56));
            googlePlayRechargeCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 54));
            // Ids 53 and 57 forward to 54 and 58. Because both sides are DoubleCheck-cached, each
            // interface field and its concrete field return one shared instance.
            rechargeCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 53));
            googlePlaySubscriptionCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 58));
            subscriptionCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 57));
            googlePlayPurchaseRecoveryCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 52));
            pushSessionCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 59));
            volcanoBeautyBootstrapperProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 60));
            pushIntentPayloadParserProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 62));
            pushIntentHandlerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 61));
            settingsApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 64));
            settingsRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 63));
            profileAssetApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 65));
            uploadOkHttpClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 66));
            objectStorageApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 67));
            imageCompressorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 68));
            authApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 69));
            appDispatchersProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 70));
            avatarVerificationApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 71));
            chatApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 73));
            walletBalanceSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 74));
            // ChatRepository (id 72) is one cached object shared by ChatViewModel, CallViewModel,
            // ChatTranslationSettingsViewModel, BeautySettingsViewModel, ChatMessageSender and
            // GuestLoginHandler.
            chatRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 72));
        }

        /**
         * Fourth wiring step: mostly API proxies created from the main Retrofit, plus the match
         * data sources and the upload Retrofit.
         */
        public final void initialize4(final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
            blockedUsersApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 75));
            bootstrapApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 76));
            alphaVideoAssetCacheProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 77));
            cashApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 78));
            // The upload Retrofit (id 80) is assigned here, though ids 13, 69 and 73, which read
            // it, are assigned earlier. This works because a SwitchingProvider reads the field
            // only when its get() runs.
            uploadRetrofitProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 80));
            chatResourceApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 79));
            chatDraftStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 81));
            editProfileApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 82));
            featuredMemberApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 83));
            identityVerificationApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 84));
            interactiveMessagesApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 85));
            authFlowStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 86));
            matchApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 87));
            imMatchMessageSenderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 89));
            // Two chained singletons: id 88 builds the match data source from the id 89 object,
            // and id 89 builds that object from the shared ImCoordinator. MatchViewModel receives
            // the id 88 result.
            matchMessageSenderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 88));
            androidMatchLocalStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 91));
            matchLocalStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 90));
            meApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 92));
            messageSearchApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 93));
            messageInboxApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 94));
            pointsApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 95));
            profileAuthenticationApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 96));
            profileApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 97));
            publisherApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 98));
            pulseApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 99));
        }

        /**
         * Fifth wiring step: pulse and registration uploads, reports, notices, the VIP API and the
         * payment launcher chain.
         */
        public final void initialize5(final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
            pulseCommentImageUploaderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 100));
            pulseTopicApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 101));
            registrationApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 102));
            // The assignment inside the cast stores the raw SwitchingProvider in
            // androidRegistrationAvatarUploaderProvider, and the outer DoubleCheck then caches its
            // result under the AvatarUploader type. The raw (Provider) cast is needed because a
            // Provider of the concrete uploader is not a Provider of the interface under Java
            // generics.
            registrationAvatarUploaderProvider = dagger.internal.DoubleCheck.provider(
                    (Provider) (androidRegistrationAvatarUploaderProvider = new SwitchingProvider<>(singletonCImpl, 103)));
            // The same pairing as the line above. registrationSettingsSyncProvider caches one
            // GuestLoginHandler under the interface type. The
            // messageRegistrationSettingsSyncProvider field builds a new one on each get().
            registrationSettingsSyncProvider = dagger.internal.DoubleCheck.provider(
                    (Provider) (messageRegistrationSettingsSyncProvider = new SwitchingProvider<>(singletonCImpl, 104)));
            reportApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 105));
            brabeVelApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 106));
            systemNoticeApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 107));
            taskCenterApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 108));
            vipApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 109));
            alipayPaymentLauncherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 113));
            paymentSdkClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 115));
            sdkPaymentLauncherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 114));
            externalPaymentLauncherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 116));
            // PaymentRouter (id 112) receives the Alipay, WeChat SDK and redirect launchers.
            // PaymentCoordinator (id 111) pairs that one router with its own PaymentRepository.
            paymentLauncherRegistryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 112));
            paymentCoordinatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 111));
            paymentFlowProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 110));
            walletApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 117));
        }

        /**
         * Hands the application eight Lazy wrappers instead of objects, so injecting the
         * application builds none of the coordinators. Each one is built when the application
         * first calls get() on its Lazy, and since the wrapped providers are DoubleCheck-cached,
         * that is the same instance other code receives.
         */
        @com.google.errorprone.annotations.CanIgnoreReturnValue
        public final KuaguoApplication injectKuaguoApplication2(KuaguoApplication instance) {
            ApplicationMembersInjector.injectAnalyticsCoordinator(instance, dagger.internal.DoubleCheck.lazy(analyticsCoordinatorProvider));
            ApplicationMembersInjector.injectAttributionCoordinator(instance, dagger.internal.DoubleCheck.lazy(attributionCoordinatorProvider));
            ApplicationMembersInjector.injectImSessionCoordinator(instance, dagger.internal.DoubleCheck.lazy(imSessionCoordinatorProvider));
            ApplicationMembersInjector.injectMessageBadgeCoordinator(instance, dagger.internal.DoubleCheck.lazy(messageBadgeCoordinatorProvider));
            ApplicationMembersInjector.injectCallCoordinator(instance, dagger.internal.DoubleCheck.lazy(callCoordinatorProvider));
            ApplicationMembersInjector.injectGooglePlayPurchaseRecoveryCoordinator(instance,
                    dagger.internal.DoubleCheck.lazy(googlePlayPurchaseRecoveryCoordinatorProvider));
            ApplicationMembersInjector.injectPushSessionCoordinator(instance, dagger.internal.DoubleCheck.lazy(pushSessionCoordinatorProvider));
            ApplicationMembersInjector.injectVolcanoBeautyBootstrapper(instance, dagger.internal.DoubleCheck.lazy(volcanoBeautyBootstrapperProvider));
            return instance;
        }

        public MessageDao messageDao() {
            // Unscoped: asks the cached database for a DAO on each call. Id 36 is its caller shown
            // here, and its result is cached.
            return app.di3.MessageDaoFactory.provideMessageDao(imDatabaseProvider.get());
        }

        public ObjectStorageImageUploader objectStorageImageUploader() {
            // A new uploader on each call, over the upload client (66), the object storage API
            // (67), a new ApiCallExecutor, the shared Json and the image preparer (68). Ids 100
            // and 103 reach it, and both of their results are cached.
            return new ObjectStorageImageUploader(uploadOkHttpClientProvider.get(), objectStorageApiProvider.get(), apiCallExecutor(),
                    jsonFormatProvider.get(), imageCompressorProvider.get());
        }

        public PaymentRepository paymentRepository() {
            // Unscoped. Ids 54, 58, 74 and 111 each call it once, so four separate
            // PaymentRepository objects exist, all over the one cached PaymentApi.
            return new PaymentRepository(paymentApiProvider.get(), apiCallExecutor());
        }

        public remote.PushApi pushRegistrationApi() {
            // The API is created on each use, with the cached main Retrofit (id 14).
            return retrofitProvider.get().create(remote.PushApi.class);
        }

        public PushRegistrationRepository pushRegistrationRepository() {
            // Builds a new repository, a new PushApi proxy and a new executor on each call.
            // PushSessionCoordinator (id 59) is its caller here.
            return new PushRegistrationRepository(pushRegistrationApi(), apiCallExecutor());
        }

        /**
         * One class serves all singleton factories: the id picks which object get() builds. It
         * does no caching itself; the DoubleCheck wrapper set in the initialize methods does that.
         * Ids 0 to 99 are handled in firstGroup and ids 100 to 117 in secondGroup.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final SingletonCImpl singletonCImpl;
            public final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            /**
             * Each case reads its dependencies through the singleton's provider fields at call
             * time, so a case may depend on a higher or a lower id. The unchecked (T) cast relies
             * on each id being paired with a field of matching type. A mismatch would show up as a
             * ClassCastException where the value is used, not inside this switch.
             */
            public final T firstGroup() {
                switch (id) {
                    case 0:
                        // Combines the cached preferences, the single analytics backend (id 6) and
                        // the app scope. AttributionCoordinator (id 9) uses the same preferences
                        // and scope.
                        return (T) new AnalyticsCoordinator(singletonCImpl.defaultAppPreferencesProvider.get(),
                                singletonCImpl.analyticsClientProvider.get(), singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 1:
                        // DefaultAppPreferences is read by the analytics, attribution, IM session
                        // and push session coordinators, by the attribution reporter and by two
                        // view models, so every one of them sees the values this one object holds.
                        return (T) new DefaultAppPreferences(singletonCImpl.dataStoreProvider.get(),
                                singletonCImpl.uniAppStorageMigrationProvider.get());
                    case 2:
                        // Creates the DataStore from the application context. The DoubleCheck
                        // around id 2 keeps this call to once per component, even though ids 1, 3
                        // and 20 each ask for it.
                        return (T) com.obdavex.chat.core.datastore.DataStoreModule.INSTANCE.provideDataStore(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 3:
                        // The migration reads through the DCloud storage reader (id 5) and uses
                        // the token cipher (id 4). The same cipher is later handed to
                        // EncryptedTokenStore, so both use one cipher object.
                        return (T) new UniAppStorageMigration(singletonCImpl.dataStoreProvider.get(), singletonCImpl.tokenCipherProvider.get(),
                                singletonCImpl.dCloudUniAppStorageReaderProvider.get());
                    case 4:
                        return (T) new com.obdavex.chat.core.session.AndroidKeystoreTokenCipher();
                    case 5:
                        return (T) new DCloudUniAppStorageReader(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 6:
                        return (T) new com.obdavex.chat.core.analytics.UmengAnalyticsBackend(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 7:
                        return (T) new distribution.DistributionChannelProvider();
                    case 8:
                        // The application scope comes from a module object. Because it is cached,
                        // every CoroutineScope argument in this file resolves to this one scope.
                        return (T) appscope.ApplicationScopeModule.INSTANCE.provideApplicationScope();
                    case 9:
                        return (T) new AttributionCoordinator(singletonCImpl.defaultAppPreferencesProvider.get(),
                                singletonCImpl.androidAttributionReporterProvider.get(), singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 10:
                        // The attribution reporter is shared by client info (21), both Google Play
                        // coordinators (54, 58), AttributionCoordinator (9) and each
                        // AuthRepository, so all of them report through one object holding the
                        // cached preferences and the id 7 tracker.
                        return (T) new AndroidAttributionReporter(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.eventTrackerProvider.get(), singletonCImpl.defaultAppPreferencesProvider.get());
                    case 11:
                        // Nine collaborators, all cached singletons, so the session coordinator
                        // watches the same connectivity monitor, activity tracker and keep-alive
                        // object that the IM connection and call code use.
                        return (T) new ImSessionCoordinator(singletonCImpl.imTokenRepositoryProvider.get(),
                                singletonCImpl.defaultSessionRepositoryProvider.get(), singletonCImpl.defaultAppPreferencesProvider.get(),
                                singletonCImpl.connectivityMonitorProvider.get(), singletonCImpl.appLifecycleMonitorProvider.get(),
                                singletonCImpl.imClientConnectorProvider.get(), singletonCImpl.imSessionSettingsProvider.get(),
                                singletonCImpl.imEventBusProvider.get(), singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 12:
                        return (T) new ImTokenRepository(singletonCImpl.imTokenApiProvider.get(), singletonCImpl.apiCallExecutor());
                    case 13:
                        // Creates the ChatApi proxy from the upload Retrofit (id 80), so its
                        // requests use that Retrofit's configuration and not the main Retrofit's.
                        return (T) singletonCImpl.uploadRetrofitProvider.get().create(app.chat.remote.ChatApi.class);
                    case 14:
                        return (T) com.obdavex.chat.core.network.NetworkModule.INSTANCE.provideMainApiRetrofit(singletonCImpl.apiEndpointsProvider.get(),
                                singletonCImpl.okHttpClientProvider.get(), singletonCImpl.jsonFormatProvider.get());
                    case 15:
                        // One cached EnvironmentConfig feeds both Retrofits, ImConnectionManager,
                        // AlphaVideoAssetCache and each AgreementLinks, so every endpoint built
                        // here comes from the same config object.
                        return (T) com.obdavex.chat.core.network.NetworkModule.INSTANCE.provideEnvironmentConfig();
                    case 16:
                        // The logging client is built with the header interceptor (17) and the id
                        // 25 interceptor. Both Retrofits use this client, so their calls pass
                        // through both interceptors.
                        return (T) com.obdavex.chat.core.network.NetworkModule.INSTANCE.provideLoggingHttpClient(singletonCImpl.appHeadersInterceptorProvider.get(),
                                singletonCImpl.requestLoggingInterceptorProvider.get());
                    case 17:
                        // The header interceptor holds the session repository and client info.
                        // Building it is what pulls the session, token store, push client and
                        // attribution reporter into the first network call.
                        return (T) new AppHeadersInterceptor(singletonCImpl.defaultSessionRepositoryProvider.get(),
                                singletonCImpl.clientInfoProvider.get());
                    case 18:
                        return (T) new DefaultSessionRepository(singletonCImpl.encryptedTokenStoreProvider.get());
                    case 19:
                        // Pairs the string storage (20) with the shared token cipher (4).
                        // DefaultSessionRepository (18) is its only holder here.
                        return (T) new EncryptedTokenStore(singletonCImpl.dataStoreStringStorageProvider.get(),
                                singletonCImpl.tokenCipherProvider.get());
                    case 20:
                        return (T) new DataStoreStringStorage(singletonCImpl.dataStoreProvider.get(),
                                singletonCImpl.uniAppStorageMigrationProvider.get());
                    case 21:
                        // Client info combines the context, the locale manager (22), the push
                        // client (23) and the attribution reporter (10). The header interceptor,
                        // the message and conversation managers, AuthRepository and
                        // BootstrapRepository read this one cached object.
                        return (T) new com.obdavex.chat.core.network.AppClientInfo(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.appLanguageManagerProvider.get(), singletonCImpl.deviceIdStoreProvider.get(),
                                singletonCImpl.androidAttributionReporterProvider.get());
                    case 22:
                        return (T) new com.obdavex.chat.core.localization.AndroidAppLocaleManager();
                    case 23:
                        // The push client receives the same PushRegistrations (24) that
                        // getTokens() returns. Client info (21) and PushSessionCoordinator (59)
                        // hold this same push client.
                        return (T) new app.push.JPushClient(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.deviceInfoProvider.get());
                    case 24:
                        return (T) new app.push.registration.PushRegistrations();
                    case 25:
                        return (T) new com.obdavex.chat.core.network.Utf8Interceptor();
                    case 26:
                        return (T) com.obdavex.chat.core.network.NetworkModule.INSTANCE.provideJson();
                    case 27:
                        // The connectivity monitor runs in the app scope. ApiCallExecutor,
                        // ImSessionCoordinator, ImConnectionManager, the purchase recovery and
                        // push session coordinators, and BootstrapViewModel (through a Lazy) all
                        // share it.
                        return (T) new app.connectivity.AndroidConnectivityMonitor(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 28:
                        // Built from the application context and stored in
                        // appLifecycleMonitorProvider. The IM session, connection, call and
                        // purchase recovery code all receive this one tracker.
                        return (T) new app.lifecycle.ActivityVisibilityTracker(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 29:
                        // Wraps the shared ImCoordinator (30). ImSessionCoordinator reaches IM
                        // through this adapter, while other code takes the coordinator directly.
                        return (T) new com.obdavex.chat.app.im.ImSdkAdapter(singletonCImpl.imClientProvider.get());
                    case 30:
                        return (T) new com.obdavex.chat.core.im.ImCoordinator(singletonCImpl.imConnectionManagerProvider.get(),
                                singletonCImpl.imMessageManagerProvider.get(), singletonCImpl.imConversationManagerProvider.get());
                    case 31:
                        // The connection manager gets the IM client (32), its own codec from
                        // imProtocolCodec() and the shared connection policy (33). It also gets
                        // the same connectivity and visibility monitors that the session
                        // coordinator uses.
                        return (T) new ImConnectionManager(singletonCImpl.imOkHttpClientProvider.get(), singletonCImpl.apiEndpointsProvider.get(),
                                singletonCImpl.connectivityMonitorProvider.get(), singletonCImpl.appLifecycleMonitorProvider.get(),
                                singletonCImpl.imProtocolCodec(), singletonCImpl.imConnectionStateProvider.get(),
                                singletonCImpl.imEventBusProvider.get(), singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 32:
                        return (T) app.di3.OkHttpClientFactory.provideOkHttpClient(singletonCImpl.appHeadersInterceptorProvider.get(),
                                singletonCImpl.requestLoggingInterceptorProvider.get());
                    case 33:
                        return (T) app.di3.ImSocketClientFactory.provideImSocketClient();
                    case 34:
                        return (T) new com.obdavex.chat.core.im.ImConnectionKeepAlive();
                    case 35:
                        // Needs the connection manager (31). If id 31 is not yet built, this get()
                        // builds it first, and ImConversationManager (38) later receives that same
                        // instance.
                        return (T) new ImMessageManager(singletonCImpl.imConnectionManagerProvider.get(), singletonCImpl.imProtocolCodec(),
                                singletonCImpl.clientInfoProvider.get(), singletonCImpl.imConnectionStateProvider.get(),
                                singletonCImpl.imMessageStoreProvider.get(), singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 36:
                        // Takes the cached database and one DAO from messageDao(). Since this
                        // result is cached, the DAO is requested once for the store.
                        return (T) app.di3.ImLocalStoreFactory.provideLocalStore(singletonCImpl.imDatabaseProvider.get(), singletonCImpl.messageDao());
                    case 37:
                        return (T) app.di3.ImDatabaseFactory.provideImDatabase(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 38:
                        // Built with the same arguments as the message manager (35) but with its
                        // own codec, so both managers share connection, client info, policy, store
                        // and scope.
                        return (T) new ImConversationManager(singletonCImpl.imConnectionManagerProvider.get(), singletonCImpl.imProtocolCodec(),
                                singletonCImpl.clientInfoProvider.get(), singletonCImpl.imConnectionStateProvider.get(),
                                singletonCImpl.imMessageStoreProvider.get(), singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 39:
                        return (T) new com.obdavex.chat.app.im.BackoffPolicy();
                    case 40:
                        // MessageBadgeRepository (id 41) is shared with ChatRepository,
                        // MessageInboxRepository, BrabeVelRepository, SystemNoticeRepository,
                        // InteractiveMessagesRepository and MainViewModel. The PushEventDispatcher
                        // is the same instance that pushEventSource() exposes.
                        return (T) new MessageBadgeCoordinator(singletonCImpl.messageBadgeRepositoryProvider.get(),
                                singletonCImpl.defaultSessionRepositoryProvider.get(), singletonCImpl.imClientProvider.get(),
                                singletonCImpl.pushMessageCoordinatorProvider.get(), singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 41:
                        // One cached badge repository over the badge API (42) and a new executor.
                        // The existing comment at id 40 lists who shares it.
                        return (T) new MessageBadgeRepository(singletonCImpl.messageBadgeApiProvider.get(), singletonCImpl.apiCallExecutor());
                    case 42:
                        return (T) singletonCImpl.retrofitProvider.get().create(badge.MessageBadgeApi.class);
                    case 43:
                        // The coordinator receives the single parser (44). Pushes arriving through
                        // getEvents(), MainActivity's intent handler or the badge coordinator all
                        // reach this one object.
                        return (T) new com.obdavex.chat.app.push.PushMessageCoordinator(singletonCImpl.pushProtocolParserProvider.get());
                    case 44:
                        return (T) new com.obdavex.chat.app.push.PushProtocolParser();
                    case 45:
                        // CallCoordinator gets its own CallRepository from callRepository() and
                        // shares the message manager, call session manager, keep-alive object and
                        // CallToastViewModel with CallViewModel.
                        return (T) new CallCoordinator(singletonCImpl.imMessageManagerProvider.get(), singletonCImpl.callRepository(),
                                singletonCImpl.callSessionManagerProvider.get(), singletonCImpl.defaultSessionRepositoryProvider.get(),
                                singletonCImpl.appLifecycleMonitorProvider.get(), singletonCImpl.imEventBusProvider.get(),
                                singletonCImpl.callScreenStateProvider.get(), singletonCImpl.jsonFormatProvider.get(),
                                singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 46:
                        return (T) singletonCImpl.retrofitProvider.get().create(remote.CallApi.class);
                    case 47:
                        // Call sessions use the context, MessagePreferences (48), the beauty
                        // processor (49), the session repository, the keep-alive object, the
                        // activity tracker and the app scope, all cached.
                        return (T) new CallSessionManager(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.messagePreferencesProvider.get(), singletonCImpl.volcanoBeautyProcessorProvider.get(),
                                singletonCImpl.defaultSessionRepositoryProvider.get(), singletonCImpl.imEventBusProvider.get(),
                                singletonCImpl.appLifecycleMonitorProvider.get(), singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 48:
                        return (T) new messageprefs.MessagePreferences(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 49:
                        // The beauty processor needs the resource installer (50).
                        // BeautySettingsViewModel receives the same processor that
                        // CallSessionManager holds.
                        return (T) new com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyVideoProcessor(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.volcanoBeautyResourceInstallerProvider.get());
                    case 50:
                        return (T) new VolcanoBeautyResourceInstaller(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 51:
                        return (T) new com.obdavex.chat.feature.message.call.presentation.CallToastViewModel();
                    case 52:
                        // Purchase recovery receives the recharge and subscription services
                        // through the id 53 and id 57 aliases, so it drives the same Google Play
                        // coordinators that WalletViewModel and VipViewModel use.
                        return (T) new GooglePlayPurchaseRecoveryCoordinator(singletonCImpl.eventTrackerProvider.get(),
                                singletonCImpl.defaultSessionRepositoryProvider.get(), singletonCImpl.connectivityMonitorProvider.get(),
                                singletonCImpl.appLifecycleMonitorProvider.get(), singletonCImpl.rechargeCoordinatorProvider.get(),
                                singletonCImpl.subscriptionCoordinatorProvider.get(), singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 53:
                        // Interface binding: returns the cached GooglePlayRechargeCoordinator. The
                        // DoubleCheck around id 53 caches that same object a second time instead
                        // of creating another.
                        return (T) singletonCImpl.googlePlayRechargeCoordinatorProvider.get();
                    case 54:
                        // Recharge and subscription coordinators (54, 58) have the same four
                        // collaborators. Each gets its own PaymentRepository but shares the
                        // billing gateway (56), the session repository and the attribution
                        // reporter.
                        return (T) new GooglePlayRechargeCoordinator(singletonCImpl.paymentRepository(),
                                singletonCImpl.googlePlayBillingClientProvider.get(), singletonCImpl.defaultSessionRepositoryProvider.get(),
                                singletonCImpl.androidAttributionReporterProvider.get());
                    case 55:
                        return (T) singletonCImpl.retrofitProvider.get().create(com.obdavex.chat.core.payment.data.PaymentApi.class);
                    case 56:
                        // One billing gateway per component, built from the application context
                        // and shared by both Google Play coordinators.
                        return (T) new com.obdavex.chat.core.payment.platform.googleplay.AndroidGooglePlayBillingGateway(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 57:
                        return (T) singletonCImpl.googlePlaySubscriptionCoordinatorProvider.get();
                    case 58:
                        return (T) new GooglePlaySubscriptionCoordinator(singletonCImpl.paymentRepository(),
                                singletonCImpl.googlePlayBillingClientProvider.get(), singletonCImpl.defaultSessionRepositoryProvider.get(),
                                singletonCImpl.androidAttributionReporterProvider.get());
                    case 59:
                        // This gets a new PushRegistrationRepository from
                        // pushRegistrationRepository(). The push client is the cached one that
                        // ClientInfo also uses.
                        return (T) new PushSessionCoordinator(singletonCImpl.defaultAppPreferencesProvider.get(),
                                singletonCImpl.deviceIdStoreProvider.get(), singletonCImpl.pushRegistrationRepository(),
                                singletonCImpl.defaultSessionRepositoryProvider.get(), singletonCImpl.connectivityMonitorProvider.get(),
                                singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 60:
                        // The bootstrapper receives the same resource installer (50) as the beauty
                        // processor, so both work with one installer object.
                        return (T) new VolcanoBeautyBootstrapper(singletonCImpl.coroutineApplicationScopeProvider.get(),
                                singletonCImpl.volcanoBeautyResourceInstallerProvider.get());
                    case 61:
                        // Pairs the intent payload parser (62) with the shared
                        // PushMessageCoordinator. MainActivity receives this cached handler
                        // through injectMainActivity2.
                        return (T) new com.obdavex.chat.app.push.PushIntentHandler(singletonCImpl.pushIntentPayloadParserProvider.get(),
                                singletonCImpl.pushMessageCoordinatorProvider.get());
                    case 62:
                        return (T) new com.obdavex.chat.app.push.PushIntentPayloadParser();
                    case 63:
                        // One cached settings repository shared by the About, AccountDeactivation,
                        // AccountSettings, AppLanguage, GeneralSettings and NoticeSettings view
                        // models, so all six see the same repository state.
                        return (T) new SettingsRepository(singletonCImpl.settingsApiProvider.get(), singletonCImpl.apiCallExecutor(),
                                singletonCImpl.defaultSessionRepositoryProvider.get());
                    case 64:
                        return (T) singletonCImpl.retrofitProvider.get().create(settings.remote.AccountApi.class);
                    case 65:
                        return (T) singletonCImpl.retrofitProvider.get().create(profile.data.remote.ProfileAssetApi.class);
                    case 66:
                        // The upload client receives only the id 25 interceptor and not
                        // AppHeadersInterceptor. Uploaders, ChatVideoDownloader and
                        // AlphaVideoAssetCache use it.
                        return (T) com.obdavex.chat.core.network.NetworkModule.INSTANCE.provideBaseHttpClient(singletonCImpl.requestLoggingInterceptorProvider.get());
                    case 67:
                        // The object storage API comes from the main Retrofit through a factory.
                        // Each image and video uploader shares this one cached proxy.
                        return (T) com.obdavex.chat.core.media.ObjectStorageApiFactory.provideInstance(singletonCImpl.retrofitProvider.get());
                    case 68:
                        return (T) new com.obdavex.chat.core.media.ImageUploadPreparer(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 69:
                        // The auth API is built from the upload Retrofit (80), not the main one.
                        // Each AuthRepository holds this cached proxy.
                        return (T) app.di6.NetworkModule.INSTANCE.provideApiService(singletonCImpl.uploadRetrofitProvider.get());
                    case 70:
                        return (T) new app.config.AppConfigRepository();
                    case 71:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.me.remote.AvatarAuthApi.class);
                    case 72:
                        // ChatRepository combines the ChatApi from id 73, a new executor, the
                        // shared ImCoordinator, the shared badge repository and the id 74 wallet
                        // balance source.
                        return (T) new ChatRepository(singletonCImpl.chatApiProvider.get(), singletonCImpl.apiCallExecutor(),
                                singletonCImpl.imClientProvider.get(), singletonCImpl.messageBadgeRepositoryProvider.get(),
                                singletonCImpl.walletBalanceSourceProvider.get());
                    case 73:
                        return (T) singletonCImpl.uploadRetrofitProvider.get().create(app.chat.remote.ChatApi.class);
                    case 74:
                        // Caches one PaymentRepository under the PaymentOrderService type. This
                        // instance is distinct from the ones the payment coordinators build for
                        // themselves.
                        return (T) singletonCImpl.paymentRepository();
                    case 75:
                        return (T) singletonCImpl.retrofitProvider.get().create(settings.remote.UserShieldApi.class);
                    case 76:
                        return (T) app.network.MainApiFactory.provideMainApi(singletonCImpl.retrofitProvider.get());
                    case 77:
                        // The video asset cache downloads through the upload client (66) and uses
                        // the config (15) and the id 70 object. ChatViewModel and CallViewModel
                        // share it.
                        return (T) new AlphaVideoAssetCache(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.uploadOkHttpClientProvider.get(), singletonCImpl.appDispatchersProvider.get(),
                                singletonCImpl.apiEndpointsProvider.get());
                    case 78:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.me.remote.CashApi.class);
                    case 79:
                        return (T) singletonCImpl.uploadRetrofitProvider.get().create(app.chat.remote.ChatUploadApi.class);
                    case 80:
                        // Built with the same three inputs as the main Retrofit (14) but through
                        // provideImApiRetrofit, so the two are separate Retrofit instances over
                        // one HTTP client.
                        return (T) com.obdavex.chat.core.network.NetworkModule.INSTANCE.provideImApiRetrofit(singletonCImpl.apiEndpointsProvider.get(),
                                singletonCImpl.okHttpClientProvider.get(), singletonCImpl.jsonFormatProvider.get());
                    case 81:
                        return (T) new com.obdavex.chat.feature.message.chat.data.ChatTipsStore(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 82:
                        return (T) singletonCImpl.retrofitProvider.get().create(profile.data.remote.UserInfoApi.class);
                    case 83:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.me.remote.FeaturedMemberApi.class);
                    case 84:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.me.remote.RealNameAuthApi.class);
                    case 85:
                        return (T) singletonCImpl.retrofitProvider.get().create(interactive.dto.InteractiveMessageApi.class);
                    case 86:
                        return (T) new com.obdavex.chat.feature.auth.data.AuthRequestStore();
                    case 87:
                        return (T) di.factories.MainApiFactory.provideMainApi(singletonCImpl.retrofitProvider.get());
                    case 88:
                        // The id 88 object is built from the id 89 object, which wraps the shared
                        // ImCoordinator, so match code reaches IM through the same coordinator as
                        // chat.
                        return (T) di.factories.MatchDataSourceFactory.provideMatchDataSource(singletonCImpl.imMatchMessageSenderProvider.get());
                    case 89:
                        return (T) com.obdavex.chat.feature.match.data.MatchImClientFactory.newInstance(singletonCImpl.imClientProvider.get());
                    case 90:
                        // The id 90 store is built from the id 91 store, which comes from the
                        // application context. MatchViewModel receives the id 90 result.
                        return (T) di.factories.MatchRepositoryFactory.provideMatchRepository(singletonCImpl.androidMatchLocalStoreProvider.get());
                    case 91:
                        return (T) com.obdavex.chat.feature.match.data.MatchLocalStoreFactory.newInstance(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 92:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.me.remote.MeApi.class);
                    case 93:
                        return (T) app.di4.SearchApiFactory.provideSearchApi(singletonCImpl.retrofitProvider.get());
                    case 94:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.message.MessageListApi.class);
                    case 95:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.me.remote.PointsApi.class);
                    case 96:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.me.remote.AuthListApi.class);
                    case 97:
                        return (T) singletonCImpl.retrofitProvider.get().create(profile.data.remote.SocialApi.class);
                    case 98:
                        return (T) singletonCImpl.retrofitProvider.get().create(pulse.data.remote.PostApi.class);
                    case 99:
                        return (T) singletonCImpl.retrofitProvider.get().create(pulse.data.remote.PostInteractionApi.class);
                    default:
                        // The default case is reached only by an id below zero. For example, -5 /
                        // 100 is 0 under Java's truncating division, so get() routes it to this
                        // switch, where no case matches.
                        throw new AssertionError(id);
                }
            }

            public final T secondGroup() {
                switch (id) {
                    case 100:
                        // Wraps the uploader from androidPulseCommentImageUploader() through a
                        // factory, and the result is cached. Each PulseRepository receives this
                        // one uploader.
                        return (T) pulseapimodule.PulseCommentImageUploaderFactory.provide(singletonCImpl.androidPulseCommentImageUploader());
                    case 101:
                        return (T) singletonCImpl.retrofitProvider.get().create(pulse.data.remote.TopicApi.class);
                    case 102:
                        return (T) app.registration.MainApiFactory.provideMainApi(singletonCImpl.retrofitProvider.get());
                    case 103:
                        // Built each time the raw field's get() runs. The DoubleCheck set in
                        // initialize5 makes RegistrationRepository receive one cached instance.
                        return (T) new AndroidRegistrationAvatarUploader(singletonCImpl.objectStorageImageUploader());
                    case 104:
                        // GuestLoginHandler receives the cached MessagePreferences and
                        // ChatRepository. RegistrationViewModel gets it through
                        // registrationSettingsSyncProvider.
                        return (T) new com.obdavex.chat.app.message.GuestLoginHandler(
                                singletonCImpl.messagePreferencesProvider.get(), singletonCImpl.chatRepositoryProvider.get());
                    case 105:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.report.ReportApi.class);
                    case 106:
                        return (T) singletonCImpl.retrofitProvider.get().create(brabevel.remote.dto.MainApi.class);
                    case 107:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.knowledge.KnowledgeApi.class);
                    case 108:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.me.remote.TaskCenterApi.class);
                    case 109:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.me.remote.VipPriceApi.class);
                    case 110:
                        // Interface binding like ids 53 and 57: the application PaymentGateway
                        // resolves to the cached PaymentCoordinator.
                        return (T) singletonCImpl.paymentCoordinatorProvider.get();
                    case 111:
                        return (T) new PaymentCoordinator(singletonCImpl.paymentRepository(), singletonCImpl.paymentLauncherRegistryProvider.get());
                    case 112:
                        // The router gets the three launchers (113, 114, 116), each cached. The
                        // WeChat launcher needs the context and the AppIdStore (115).
                        return (T) new payment2.PaymentRouter(singletonCImpl.alipayPaymentLauncherProvider.get(),
                                singletonCImpl.sdkPaymentLauncherProvider.get(), singletonCImpl.externalPaymentLauncherProvider.get());
                    case 113:
                        return (T) new AlipayPaymentLauncher();
                    case 114:
                        return (T) new app.wechatpay.WeChatPaymentLauncher(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.paymentSdkClientProvider.get());
                    case 115:
                        return (T) new app.wechatpay.AppIdStore(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 116:
                        return (T) new app.payment.PaymentRedirector();
                    case 117:
                        return (T) singletonCImpl.retrofitProvider.get().create(app.me.remote.RedBeanApi.class);
                    default:
                        // Reached for ids 118 to 199, which fall in group 1 but have no case.
                        throw new AssertionError(id);
                }
            }

            @Override
            public T get() {
                // Ids are split into groups of one hundred, each handled by its own switch.
                int group = id / 100;
                // Worked example: id 117 gives group 1 and goes to secondGroup; id 42 gives group
                // 0 and goes to firstGroup; id 230 gives group 2 and throws AssertionError here.
                if (group != 0) {
                    if (group != 1) {
                        throw new AssertionError(id);
                    }
                    return secondGroup();
                }
                return firstGroup();
            }
        }
    }

    /**
     * Service-level component with no bindings of its own. It keeps only the singleton, so
     * services reach app-wide objects through it, and the Service passed in is not stored.
     */
    public static final class ServiceCImpl extends KuaguoAppComponents.ServiceC {
        public final ServiceCImpl serviceCImpl = this;
        public final SingletonCImpl singletonCImpl;

        public ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;
        }
    }

    public static final class ActivityRetainedCImpl extends KuaguoAppComponents.ActivityRetainedC {
        /**
         * Assigned in initialize with a DoubleCheck, so each retained component hands out one
         * ActivityRetainedLifecycle across calls.
         */
        public Provider<dagger.hilt.android.ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;
        public final ActivityRetainedCImpl activityRetainedCImpl = this;
        public final SingletonCImpl singletonCImpl;

        public ActivityRetainedCImpl(SingletonCImpl singletonCImpl, dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolderParam) {
            this.singletonCImpl = singletonCImpl;
            initialize(savedStateHandleHolderParam);
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Each activity component builder gets this retained component, so activities that
            // share a retained component share its lifecycle object.
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return provideActivityRetainedLifecycleProvider.get();
        }

        public final void initialize(final dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolderParam) {
            provideActivityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(
                    new ActivityRetainedCImpl.RetainedSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
        }

        /**
         * Switch-style provider with a single id. It builds the lifecycle through Hilt's factory,
         * and the DoubleCheck in initialize caches the result.
         */
        public static final class RetainedSwitchingProvider<T> implements Provider<T> {
            public final SingletonCImpl singletonCImpl;
            public final ActivityRetainedCImpl activityRetainedCImpl;
            public final int id;

            public RetainedSwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @Override
            public T get() {
                // Only id 0 exists here. Any other id throws AssertionError.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Created per view model request with that view model's SavedStateHandle. It holds 57
     * providers (ids 0 to 56), none cached, so each get() builds a new object with new
     * repositories, while singletons come from SingletonCImpl.
     */
    public static final class ViewModelCImpl extends KuaguoAppComponents.ViewModelC {
        public Provider<EditProfileWantToTalkViewModel> editProfileWantToTalkViewModelProvider;
        public Provider<EditProfileWorkViewModel> editProfileWorkViewModelProvider;
        public Provider<FeaturedMemberViewModel> featuredMemberViewModelProvider;
        public Provider<GeneralSettingsViewModel> generalSettingsViewModelProvider;
        public Provider<IdentityVerificationViewModel> identityVerificationViewModelProvider;
        public Provider<InteractiveMessagesViewModel> interactiveMessagesViewModelProvider;
        public Provider<KuaguoAppViewModel> kuaguoAppViewModelProvider;
        public Provider<LoginEntryViewModel> loginEntryViewModelProvider;
        public Provider<LoginIdentifierViewModel> loginIdentifierViewModelProvider;
        public Provider<com.obdavex.chat.feature.main.presentation.MainViewModel> mainViewModelProvider;
        public Provider<MatchViewModel> matchViewModelProvider;
        public Provider<MeViewModel> meViewModelProvider;
        public Provider<MessageSearchViewModel> messageSearchViewModelProvider;
        public Provider<MessageViewModel> messageViewModelProvider;
        public Provider<NoticeSettingsViewModel> noticeSettingsViewModelProvider;
        public Provider<PointRecordsViewModel> pointRecordsViewModelProvider;
        public Provider<PointsViewModel> pointsViewModelProvider;
        public Provider<ProfileAuthenticationViewModel> profileAuthenticationViewModelProvider;
        public Provider<ProfileViewModel> profileViewModelProvider;
        public Provider<PublisherViewModel> publisherViewModelProvider;
        public Provider<PulseDetailViewModel> pulseDetailViewModelProvider;
        public Provider<PulseTopicViewModel> pulseTopicViewModelProvider;
        public Provider<PulseViewModel> pulseViewModelProvider;
        public Provider<RegistrationCountryPickerViewModel> registrationCountryPickerViewModelProvider;
        public Provider<RegistrationViewModel> registrationViewModelProvider;
        public Provider<ReportViewModel> reportViewModelProvider;
        public Provider<RestrictedAccountViewModel> restrictedAccountViewModelProvider;
        public Provider<BrabeVelViewModel> brabeVelViewModelProvider;
        public Provider<SettingsViewModel> settingsViewModelProvider;
        public Provider<SystemNoticeViewModel> systemNoticeViewModelProvider;
        public Provider<AboutViewModel> aboutViewModelProvider;
        public Provider<TaskCenterViewModel> taskCenterViewModelProvider;
        public Provider<AccountDeactivationViewModel> accountDeactivationViewModelProvider;
        public Provider<VerifyCodeViewModel> verifyCodeViewModelProvider;
        public Provider<AccountSettingsViewModel> accountSettingsViewModelProvider;
        public Provider<VipViewModel> vipViewModelProvider;
        public Provider<AddProfileAssetViewModel> addProfileAssetViewModelProvider;
        public Provider<WalletRecordsViewModel> walletRecordsViewModelProvider;
        public Provider<AppLanguageViewModel> appLanguageViewModelProvider;
        public Provider<WalletViewModel> walletViewModelProvider;
        public Provider<AreaCodeViewModel> areaCodeViewModelProvider;
        public Provider<AvatarVerificationViewModel> avatarVerificationViewModelProvider;
        public Provider<BeautySettingsViewModel> beautySettingsViewModelProvider;
        public Provider<BlockedUsersViewModel> blockedUsersViewModelProvider;
        public Provider<ResolveStartupUseCase> resolveStartupUseCaseProvider;
        public Provider<BootstrapViewModel> bootstrapViewModelProvider;
        public Provider<CallViewModel> callViewModelProvider;
        public Provider<CashRecordsViewModel> cashRecordsViewModelProvider;
        public Provider<CashViewModel> cashViewModelProvider;
        public Provider<ChatTranslationSettingsViewModel> chatTranslationSettingsViewModelProvider;
        public Provider<ChatViewModel> chatViewModelProvider;
        public Provider<EditProfileAssetsViewModel> editProfileAssetsViewModelProvider;
        public Provider<EditProfileBasicViewModel> editProfileBasicViewModelProvider;
        public Provider<EditProfileEducationViewModel> editProfileEducationViewModelProvider;
        public Provider<EditProfileFamilyViewModel> editProfileFamilyViewModelProvider;
        public Provider<EditProfileIntroductionViewModel> editProfileIntroductionViewModelProvider;
        public Provider<EditProfileViewModel> editProfileViewModelProvider;
        public final ViewModelCImpl viewModelCImpl = this;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;
        /**
         * Stored because RegistrationViewModel (id 46) receives it. That is the case shown here
         * that reads it.
         */
        public final androidx.lifecycle.SavedStateHandle savedStateHandle;

        public ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                androidx.lifecycle.SavedStateHandle savedStateHandleParam,
                dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            savedStateHandle = savedStateHandleParam;
            initialize(savedStateHandleParam, viewModelLifecycleParam);
            initialize2(savedStateHandleParam, viewModelLifecycleParam);
            initialize3(savedStateHandleParam, viewModelLifecycleParam);
        }

        /**
         * Unscoped. PointRecordsViewModel and PointsViewModel each get their own PointsRepository
         * over the shared PointsApi.
         */
        public PointsRepository pointsRepository() {
            return new PointsRepository(singletonCImpl.pointsApiProvider.get(), singletonCImpl.apiCallExecutor());
        }

        /**
         * A new AgreementLinks on each call, built from the cached config and locale manager. The
         * Bootstrap, FeaturedMember, LoginEntry and Settings view models each get their own.
         */
        public app.config.AgreementLinks legalDocumentUrlBuilder() {
            return new app.config.AgreementLinks(singletonCImpl.apiEndpointsProvider.get(),
                    singletonCImpl.appLanguageManagerProvider.get());
        }

        /**
         * Uses this component's own objectStorageImageUploader(), so each ProfileAssetRepository
         * gets a fresh uploader. AddProfileAsset and EditProfileAssets each build one.
         */
        public ProfileAssetRepository profileAssetRepository() {
            return new ProfileAssetRepository(singletonCImpl.profileAssetApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    objectStorageImageUploader());
        }

        public ProfileAuthenticationRepository profileAuthenticationRepository() {
            return new ProfileAuthenticationRepository(singletonCImpl.profileAuthenticationApiProvider.get(), singletonCImpl.apiCallExecutor());
        }

        /**
         * ProfileRepository shares the id 74 wallet balance source with chat, match and search,
         * while its API and executor are per call.
         */
        public ProfileRepository profileRepository() {
            return new ProfileRepository(singletonCImpl.profileApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    singletonCImpl.walletBalanceSourceProvider.get());
        }

        /**
         * Builds three helpers on each call: an image uploader, a video uploader and a
         * VideoTranscoder. PublisherViewModel is the caller here.
         */
        public PublisherRepository publisherRepository() {
            return new PublisherRepository(singletonCImpl.publisherApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    objectStorageImageUploader(), objectStorageVideoUploader(), videoTranscoder());
        }

        /**
         * Each PulseRepository gets a new executor but the cached comment image uploader (id 100).
         * PulseDetailViewModel and PulseViewModel each get their own repository.
         */
        public PulseRepository pulseRepository() {
            return new PulseRepository(singletonCImpl.pulseApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    singletonCImpl.pulseCommentImageUploaderProvider.get());
        }

        public PulseTopicRepository pulseTopicRepository() {
            return new PulseTopicRepository(singletonCImpl.pulseTopicApiProvider.get(), singletonCImpl.apiCallExecutor());
        }

        /**
         * Uses the cached AvatarUploader, so every RegistrationRepository uploads through one
         * AndroidRegistrationAvatarUploader. The country picker and registration view models each
         * get their own repository.
         */
        public RegistrationRepository registrationRepository() {
            return new RegistrationRepository(singletonCImpl.registrationApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    singletonCImpl.registrationAvatarUploaderProvider.get());
        }

        public ReportRepository reportRepository() {
            return new ReportRepository(singletonCImpl.reportApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    objectStorageImageUploader());
        }

        /**
         * BrabeVelRepository and SystemNoticeRepository both receive the cached badge repository,
         * so their view models act on the same badge state as the rest of the app.
         */
        public BrabeVelRepository brabeVelRepository() {
            return new BrabeVelRepository(singletonCImpl.brabeVelApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    singletonCImpl.messageBadgeRepositoryProvider.get());
        }

        public SystemNoticeRepository systemNoticeRepository() {
            return new SystemNoticeRepository(singletonCImpl.systemNoticeApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    singletonCImpl.messageBadgeRepositoryProvider.get());
        }

        public TaskCenterRepository taskCenterRepository() {
            return new TaskCenterRepository(singletonCImpl.taskCenterApiProvider.get(), singletonCImpl.apiCallExecutor());
        }

        /**
         * A new transcoder on each call. PublisherRepository and ChatMessageSender each create
         * their own.
         */
        public VideoTranscoder videoTranscoder() {
            return new VideoTranscoder(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }

        public VipRepository vipRepository() {
            return new VipRepository(singletonCImpl.vipApiProvider.get(), singletonCImpl.apiCallExecutor());
        }

        public WalletRepository walletRepository() {
            return new WalletRepository(singletonCImpl.walletApiProvider.get(), singletonCImpl.apiCallExecutor());
        }

        /**
         * Maps each view model's key name to its provider. This map must list the same 56 classes
         * as ActivityCImpl.getViewModelKeys(). A class that appears there but not here would have
         * no provider to build it. The count is 57 provider ids minus id 10, which is
         * ResolveStartupUseCase: it is not a view model and has no entry here. The keys are name
         * strings taken from the class-name holders, not class literals, and LazyClassKeyMap matches
         * a Class lookup against those names.
         */
        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            // ImmutableMap's builder throws IllegalArgumentException on build() if two entries
            // share a key, so a new view model whose holder name equals an existing one fails when
            // this map is built. The expected size 56 only presizes the builder.
            return dagger.internal.LazyClassKeyMap.of((Map) ImmutableMap.builderWithExpectedSize(56)
                    .put(com.obdavex.chat.feature.settings.presentation.about.AboutViewModelKeyHolder.viewModelClassName, aboutViewModelProvider)
                    .put(com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationViewModelKeyHolder.viewModelClassName,
                            accountDeactivationViewModelProvider)
                    .put(com.obdavex.chat.feature.settings.presentation.account.AccountSettingsViewModelKeyHolder.viewModelClassName,
                            accountSettingsViewModelProvider)
                    .put(com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddProfileAssetViewModelLookup.viewModelClassName, addProfileAssetViewModelProvider)
                    .put(com.obdavex.chat.feature.settings.presentation.language.AppLanguageViewModelInjectionHolder.viewModelClassName,
                            appLanguageViewModelProvider)
                    .put(com.obdavex.chat.feature.auth.presentation.area.AreaCodeViewModelKeeper.viewModelClassName, areaCodeViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.authentication.avatar.AvatarVerificationViewModelHolder.viewModelClassName, avatarVerificationViewModelProvider)
                    .put(com.obdavex.chat.feature.message.beauty.presentation.BeautySettingsViewModel.class.getName(), beautySettingsViewModelProvider)
                    .put(com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersViewModelKeyHolder.viewModelClassName,
                            blockedUsersViewModelProvider)
                    .put(com.obdavex.chat.feature.bootstrap.presentation.BootstrapViewModelClassHolder.viewModelClassName, bootstrapViewModelProvider)
                    .put(com.obdavex.chat.feature.message.call.presentation.CallViewModel.class.getName(), callViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.cash.CashRecordsViewModelHolder.viewModelClassName, cashRecordsViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.cash.CashViewModelRef.viewModelClassName, cashViewModelProvider)
                    .put(com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsViewModelHolder.viewModelClassName, chatTranslationSettingsViewModelProvider)
                    .put(com.obdavex.chat.feature.message.chat.presentation.ChatViewModel.class.getName(), chatViewModelProvider)
                    .put(com.obdavex.chat.feature.profile.presentation.edit.assets.EditProfileAssetsViewModel.class.getName(), editProfileAssetsViewModelProvider)
                    .put(com.obdavex.chat.feature.profile.presentation.edit.basic.EditProfileBasicViewModelLookup.viewModelClassName,
                            editProfileBasicViewModelProvider)
                    .put(com.obdavex.chat.feature.profile.presentation.edit.education.EditProfileEducationViewModelRegistry.viewModelClassName, editProfileEducationViewModelProvider)
                    .put(com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModel.class.getName(),
                            editProfileFamilyViewModelProvider)
                    .put(com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionViewModel.class.getName(),
                            editProfileIntroductionViewModelProvider)
                    .put(com.obdavex.chat.feature.profile.presentation.edit.EditProfileViewModel.class.getName(), editProfileViewModelProvider)
                    .put(com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkViewModel.class.getName(),
                            editProfileWantToTalkViewModelProvider)
                    .put(com.obdavex.chat.feature.profile.presentation.edit.work.EditProfileWorkViewModel.class.getName(),
                            editProfileWorkViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.featuredmember.FeaturedMemberViewModelHolder.viewModelClassName, featuredMemberViewModelProvider)
                    .put(com.obdavex.chat.feature.settings.presentation.general.GeneralSettingsViewModelMembersHolder.viewModelClassName, generalSettingsViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationViewModelHolder.viewModelClassName,
                            identityVerificationViewModelProvider)
                    .put(com.obdavex.chat.feature.message.interactive.presentation.InteractiveMessagesViewModelRef.viewModelClassName,
                            interactiveMessagesViewModelProvider)
                    .put(com.obdavex.chat.app.KuaguoAppViewModelHolder.viewModelClassName, kuaguoAppViewModelProvider)
                    .put(com.obdavex.chat.feature.auth.presentation.login.LoginEntryViewModelAltHolder.viewModelClassName, loginEntryViewModelProvider)
                    .put(com.obdavex.chat.feature.auth.presentation.login.LoginIdentifierViewModelAltHolder.viewModelClassName, loginIdentifierViewModelProvider)
                    .put(com.obdavex.chat.feature.main.presentation.MainViewModelInstanceHolder.viewModelClassName, mainViewModelProvider)
                    .put(com.obdavex.chat.feature.match.presentation.MatchViewModelMemberHolderAlt.viewModelClassName, matchViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.MeViewModelInjector.viewModelClassName, meViewModelProvider)
                    .put(com.obdavex.chat.feature.message.search.presentation.MessageSearchViewModelRef.viewModelClassName, messageSearchViewModelProvider)
                    .put(com.obdavex.chat.feature.message.inbox.presentation.MessageViewModelInjectionHolder.viewModelClassName, messageViewModelProvider)
                    .put(com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsViewModelMembersHolder.viewModelClassName,
                            noticeSettingsViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.points.PointRecordsViewModelRegistry.viewModelClassName,
                            pointRecordsViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.points.PointsViewModelRegistry.viewModelClassName, pointsViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.authentication.ProfileAuthenticationViewModelHolder.viewModelClassName,
                            profileAuthenticationViewModelProvider)
                    .put(com.obdavex.chat.feature.profile.presentation.ProfileViewModel.class.getName(), profileViewModelProvider)
                    .put(com.obdavex.chat.feature.pulse.presentation.publisher.PublisherViewModelClassHolder.viewModelClassName, publisherViewModelProvider)
                    .put(com.obdavex.chat.feature.pulse.presentation.detail.PulseDetailViewModelClassRegistry.viewModelClassName, pulseDetailViewModelProvider)
                    .put(com.obdavex.chat.feature.pulse.presentation.topic.PulseTopicViewModelClassHolder.viewModelClassName, pulseTopicViewModelProvider)
                    .put(com.obdavex.chat.feature.pulse.presentation.PulseViewModelClassHolder.viewModelClassName, pulseViewModelProvider)
                    .put(com.obdavex.chat.feature.registration.presentation.country.RegistrationCountryPickerViewModel.class.getName(),
                            registrationCountryPickerViewModelProvider)
                    .put(com.obdavex.chat.feature.registration.presentation.RegistrationViewModel.class.getName(), registrationViewModelProvider)
                    .put(com.obdavex.chat.feature.report.presentation.ReportViewModel.class.getName(), reportViewModelProvider)
                    .put(com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountViewModelAltHolder.viewModelClassName,
                            restrictedAccountViewModelProvider)
                    .put(com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelViewModelHolder.viewModelClassName, brabeVelViewModelProvider)
                    .put(com.obdavex.chat.feature.settings.presentation.SettingsViewModel.class.getName(), settingsViewModelProvider)
                    .put(com.obdavex.chat.feature.message.systemnotice.presentation.SystemNoticeViewModelHolder.viewModelClassName,
                            systemNoticeViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterViewModelHolder.viewModelClassName,
                            taskCenterViewModelProvider)
                    .put(com.obdavex.chat.feature.auth.presentation.code.VerifyCodeViewModelHolder.viewModelClassName, verifyCodeViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.vip.VipViewModel.class.getName(), vipViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.wallet.WalletRecordsViewModel.class.getName(),
                            walletRecordsViewModelProvider)
                    .put(com.obdavex.chat.feature.me.presentation.wallet.WalletViewModel.class.getName(), walletViewModelProvider).build());
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // Empty: no view model here is built through assisted injection.
            return ImmutableMap.of();
        }

        /**
         * Unscoped. AreaCode, LoginEntry, LoginIdentifier, RestrictedAccount and VerifyCode each
         * get their own AuthRepository, sharing the cached auth API, client info, session
         * repository, id 70 object and attribution reporter.
         */
        public AuthRepository authRepository() {
            return new AuthRepository(singletonCImpl.authApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    singletonCImpl.clientInfoProvider.get(), singletonCImpl.defaultSessionRepositoryProvider.get(),
                    singletonCImpl.appDispatchersProvider.get(), singletonCImpl.androidAttributionReporterProvider.get());
        }

        public AvatarVerificationRepository avatarVerificationRepository() {
            return new AvatarVerificationRepository(singletonCImpl.avatarVerificationApiProvider.get(), singletonCImpl.apiCallExecutor());
        }

        public BlockedUsersRepository blockedUsersRepository() {
            return new BlockedUsersRepository(singletonCImpl.blockedUsersApiProvider.get(), singletonCImpl.apiCallExecutor());
        }

        public BootstrapRepository bootstrapRepository() {
            // BootstrapRepository is built only when ResolveStartupUseCase (id 10) is built, which
            // BootstrapViewModel defers through a Lazy.
            return new BootstrapRepository(singletonCImpl.bootstrapApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    singletonCImpl.clientInfoProvider.get(), singletonCImpl.appDispatchersProvider.get());
        }

        /**
         * CashRecordsViewModel and CashViewModel each get their own CashRepository over the shared
         * CashApi.
         */
        public CashRepository cashRepository() {
            return new CashRepository(singletonCImpl.cashApiProvider.get(), singletonCImpl.apiCallExecutor());
        }

        public ChatImageLocalStore chatImageLocalStore() {
            // A new local image store over the cached image preparer (68). ChatMessageSender is
            // its caller here.
            return new ChatImageLocalStore(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                    singletonCImpl.imageCompressorProvider.get());
        }

        /**
         * Builds a tree on each call: a ChatResourceUploader, a ChatImageLocalStore, a
         * ChatVideoLocalStore and a VideoTranscoder, all new. ChatRepository and ImCoordinator are
         * the shared singletons.
         */
        public ChatMessageSender chatMessageSender() {
            return new ChatMessageSender(singletonCImpl.chatRepositoryProvider.get(), singletonCImpl.imClientProvider.get(),
                    chatResourceUploader(), chatImageLocalStore(), chatVideoLocalStore(), videoTranscoder());
        }

        public ChatResourceUploader chatResourceUploader() {
            // The resource uploader uses the upload client, the ChatUploadApi from the upload
            // Retrofit (79), a new executor, the id 70 object and the cached image preparer.
            return new ChatResourceUploader(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                    singletonCImpl.uploadOkHttpClientProvider.get(), singletonCImpl.chatResourceApiProvider.get(),
                    singletonCImpl.apiCallExecutor(), singletonCImpl.appDispatchersProvider.get(), singletonCImpl.imageCompressorProvider.get());
        }

        public ChatVideoDownloader chatVideoDownloader() {
            // Creates its own ChatVideoLocalStore. In ChatViewModel (id 15), the downloader and
            // the message sender therefore hold two separate local store objects.
            return new ChatVideoDownloader(singletonCImpl.uploadOkHttpClientProvider.get(), chatVideoLocalStore(),
                    singletonCImpl.imClientProvider.get());
        }

        public ChatVideoLocalStore chatVideoLocalStore() {
            return new ChatVideoLocalStore(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }

        /**
         * The Basic, Education, Family, Introduction, main, WantToTalk and Work edit view models
         * (ids 17 to 23) each get their own EditProfileRepository with a fresh image uploader.
         */
        public EditProfileRepository editProfileRepository() {
            return new EditProfileRepository(singletonCImpl.editProfileApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    objectStorageImageUploader());
        }

        public FeaturedMemberRepository featuredMemberRepository() {
            return new FeaturedMemberRepository(singletonCImpl.featuredMemberApiProvider.get(), singletonCImpl.apiCallExecutor());
        }

        public IdentityVerificationRepository identityVerificationRepository() {
            return new IdentityVerificationRepository(singletonCImpl.identityVerificationApiProvider.get(), singletonCImpl.apiCallExecutor());
        }

        /**
         * Providers here are plain ViewModelSwitchingProviders without DoubleCheck, so holding one
         * and calling get() twice yields two view models.
         */
        public final void initialize(final androidx.lifecycle.SavedStateHandle savedStateHandleParam,
                final dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
            aboutViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            accountDeactivationViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            accountSettingsViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
            addProfileAssetViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
            appLanguageViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
            areaCodeViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
            avatarVerificationViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
            beautySettingsViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
            blockedUsersViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
            // Id 10 is assigned before id 9. The order does not matter, because id 9 only wraps
            // this field in a Lazy when its own get() runs.
            resolveStartupUseCaseProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
            bootstrapViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
            callViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
            cashRecordsViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
            cashViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
            chatTranslationSettingsViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
            chatViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
            editProfileAssetsViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
            editProfileBasicViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
            editProfileEducationViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
            editProfileFamilyViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
            editProfileIntroductionViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
            editProfileViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
            editProfileWantToTalkViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
            editProfileWorkViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
            featuredMemberViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
        }

        public final void initialize2(final androidx.lifecycle.SavedStateHandle savedStateHandleParam,
                final dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
            generalSettingsViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
            identityVerificationViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
            interactiveMessagesViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
            kuaguoAppViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
            loginEntryViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
            loginIdentifierViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
            mainViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
            matchViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
            meViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
            messageSearchViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
            messageViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
            noticeSettingsViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
            pointRecordsViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
            pointsViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
            profileAuthenticationViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
            profileViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
            publisherViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
            pulseDetailViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
            pulseTopicViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
            pulseViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
            registrationCountryPickerViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
            registrationViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
            reportViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
            restrictedAccountViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
            brabeVelViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
        }

        public final void initialize3(final androidx.lifecycle.SavedStateHandle savedStateHandleParam,
                final dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
            settingsViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
            systemNoticeViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
            taskCenterViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
            verifyCodeViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
            vipViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
            walletRecordsViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
            walletViewModelProvider = new ViewModelCImpl.ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
        }

        /**
         * The repository holds the shared badge repository, so state it changes there is the same
         * state MainViewModel and the badge coordinator hold.
         */
        public InteractiveMessagesRepository interactiveMessagesRepository() {
            return new InteractiveMessagesRepository(singletonCImpl.interactiveMessagesApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    singletonCImpl.messageBadgeRepositoryProvider.get());
        }

        /**
         * MatchRepository shares the wallet balance source (74) and the cached match API (87),
         * with a new executor per call.
         */
        public MatchRepository matchRepository() {
            return new MatchRepository(singletonCImpl.matchApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    singletonCImpl.walletBalanceSourceProvider.get());
        }

        public MeRepository meRepository() {
            return new MeRepository(singletonCImpl.meApiProvider.get(), singletonCImpl.apiCallExecutor());
        }

        public MessageInboxRepository messageInboxRepository() {
            // The inbox repository holds both the shared ImCoordinator and the shared badge
            // repository.
            return new MessageInboxRepository(singletonCImpl.messageInboxApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    singletonCImpl.imClientProvider.get(), singletonCImpl.messageBadgeRepositoryProvider.get());
        }

        public MessageSearchRepository messageSearchRepository() {
            return new MessageSearchRepository(singletonCImpl.messageSearchApiProvider.get(), singletonCImpl.apiCallExecutor(),
                    singletonCImpl.imClientProvider.get(), singletonCImpl.walletBalanceSourceProvider.get());
        }

        public ObjectStorageImageUploader objectStorageImageUploader() {
            // Same arguments as SingletonCImpl.objectStorageImageUploader() but a separate method.
            // Each call still makes a new uploader over the same cached client, API, Json and
            // preparer.
            return new ObjectStorageImageUploader(singletonCImpl.uploadOkHttpClientProvider.get(), singletonCImpl.objectStorageApiProvider.get(),
                    singletonCImpl.apiCallExecutor(), singletonCImpl.jsonFormatProvider.get(), singletonCImpl.imageCompressorProvider.get());
        }

        public ObjectStorageVideoUploader objectStorageVideoUploader() {
            // A new video uploader on each call, over the upload client and the object storage
            // API. PublisherRepository is its caller here.
            return new ObjectStorageVideoUploader(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                    singletonCImpl.uploadOkHttpClientProvider.get(), singletonCImpl.objectStorageApiProvider.get(),
                    singletonCImpl.apiCallExecutor(), singletonCImpl.jsonFormatProvider.get());
        }

        /**
         * Switch-based factory for view models. Unlike the singleton one it is not wrapped in
         * DoubleCheck, so each get() constructs a new object.
         */
        public static final class ViewModelSwitchingProvider<T> implements Provider<T> {
            public final SingletonCImpl singletonCImpl;
            public final ActivityRetainedCImpl activityRetainedCImpl;
            public final ViewModelCImpl viewModelCImpl;
            public final int id;

            public ViewModelSwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                    ViewModelCImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @Override
            public T get() {
                // Ids 0 to 56 each have a case, and ids outside that range fall to the default.
                switch (id) {
                    case 0:
                        return (T) new AboutViewModel(singletonCImpl.settingsRepositoryProvider.get());
                    case 1:
                        return (T) new AccountDeactivationViewModel(singletonCImpl.settingsRepositoryProvider.get());
                    case 2:
                        return (T) new AccountSettingsViewModel(singletonCImpl.settingsRepositoryProvider.get());
                    case 3:
                        return (T) new AddProfileAssetViewModel(viewModelCImpl.profileAssetRepository());
                    case 4:
                        return (T) new AppLanguageViewModel(singletonCImpl.settingsRepositoryProvider.get(),
                                singletonCImpl.appLanguageManagerProvider.get());
                    case 5:
                        return (T) new AreaCodeViewModel(viewModelCImpl.authRepository());
                    case 6:
                        return (T) new AvatarVerificationViewModel(viewModelCImpl.avatarVerificationRepository());
                    case 7:
                        // BeautySettingsViewModel holds the singleton MessagePreferences,
                        // ChatRepository and beauty processor, so changes it makes reach the same
                        // objects CallSessionManager uses.
                        return (T) new BeautySettingsViewModel(singletonCImpl.messagePreferencesProvider.get(),
                                singletonCImpl.chatRepositoryProvider.get(), singletonCImpl.volcanoBeautyProcessorProvider.get());
                    case 8:
                        return (T) new BlockedUsersViewModel(viewModelCImpl.blockedUsersRepository(), singletonCImpl.appDispatchersProvider.get());
                    case 9:
                        // The use case and connectivity monitor are passed as Lazy. Creating
                        // BootstrapViewModel builds neither; the use case is built once on the
                        // view model's first get(), while the monitor resolves to the cached
                        // singleton.
                        return (T) new BootstrapViewModel(dagger.internal.DoubleCheck.lazy(viewModelCImpl.resolveStartupUseCaseProvider),
                                dagger.internal.DoubleCheck.lazy(singletonCImpl.connectivityMonitorProvider),
                                singletonCImpl.defaultAppPreferencesProvider.get(), viewModelCImpl.legalDocumentUrlBuilder());
                    case 10:
                        // Not a view model: the Lazy in id 9 is its consumer. It combines a new
                        // BootstrapRepository with the shared session repository.
                        return (T) new ResolveStartupUseCase(viewModelCImpl.bootstrapRepository(),
                                singletonCImpl.defaultSessionRepositoryProvider.get());
                    case 11:
                        // CallViewModel gets its own CallRepository but shares the call session
                        // manager, keep-alive object, message manager and CallToastViewModel with
                        // CallCoordinator.
                        return (T) new CallViewModel(singletonCImpl.callRepository(), singletonCImpl.chatRepositoryProvider.get(),
                                singletonCImpl.alphaVideoAssetCacheProvider.get(), singletonCImpl.callSessionManagerProvider.get(),
                                singletonCImpl.defaultSessionRepositoryProvider.get(), singletonCImpl.imEventBusProvider.get(),
                                singletonCImpl.imMessageManagerProvider.get(), singletonCImpl.appDispatchersProvider.get(),
                                singletonCImpl.jsonFormatProvider.get(), singletonCImpl.callScreenStateProvider.get(),
                                singletonCImpl.coroutineApplicationScopeProvider.get());
                    case 12:
                        return (T) new CashRecordsViewModel(viewModelCImpl.cashRepository());
                    case 13:
                        return (T) new CashViewModel(viewModelCImpl.cashRepository(), singletonCImpl.appDispatchersProvider.get());
                    case 14:
                        return (T) new ChatTranslationSettingsViewModel(singletonCImpl.chatRepositoryProvider.get(),
                                singletonCImpl.appDispatchersProvider.get());
                    case 15:
                        // ChatViewModel builds a new message sender, video downloader and
                        // CallRepository per instance, and shares the ChatRepository, asset cache,
                        // locale manager, message manager and ChatTipsStore (81).
                        return (T) new ChatViewModel(singletonCImpl.chatRepositoryProvider.get(), viewModelCImpl.chatMessageSender(),
                                singletonCImpl.appDispatchersProvider.get(), viewModelCImpl.chatVideoDownloader(),
                                singletonCImpl.alphaVideoAssetCacheProvider.get(), singletonCImpl.appLanguageManagerProvider.get(),
                                singletonCImpl.callRepository(), singletonCImpl.imMessageManagerProvider.get(),
                                singletonCImpl.chatDraftStoreProvider.get());
                    case 16:
                        return (T) new EditProfileAssetsViewModel(viewModelCImpl.profileAssetRepository());
                    case 17:
                        return (T) new EditProfileBasicViewModel(viewModelCImpl.editProfileRepository(),
                                singletonCImpl.appDispatchersProvider.get());
                    case 18:
                        return (T) new EditProfileEducationViewModel(viewModelCImpl.editProfileRepository());
                    case 19:
                        return (T) new EditProfileFamilyViewModel(viewModelCImpl.editProfileRepository());
                    case 20:
                        return (T) new EditProfileIntroductionViewModel(viewModelCImpl.editProfileRepository());
                    case 21:
                        return (T) new EditProfileViewModel(viewModelCImpl.editProfileRepository(), singletonCImpl.appDispatchersProvider.get());
                    case 22:
                        return (T) new EditProfileWantToTalkViewModel(viewModelCImpl.editProfileRepository());
                    case 23:
                        return (T) new EditProfileWorkViewModel(viewModelCImpl.editProfileRepository());
                    case 24:
                        return (T) new FeaturedMemberViewModel(viewModelCImpl.featuredMemberRepository(),
                                singletonCImpl.appDispatchersProvider.get(), viewModelCImpl.legalDocumentUrlBuilder());
                    case 25:
                        return (T) new GeneralSettingsViewModel(singletonCImpl.settingsRepositoryProvider.get());
                    case 26:
                        return (T) new IdentityVerificationViewModel(viewModelCImpl.identityVerificationRepository());
                    case 27:
                        return (T) new InteractiveMessagesViewModel(viewModelCImpl.interactiveMessagesRepository());
                    case 28:
                        // KuaguoAppViewModel receives the cached CallCoordinator,
                        // CallToastViewModel and PushMessageCoordinator, so each instance watches
                        // the same call and push state.
                        return (T) new KuaguoAppViewModel(singletonCImpl.defaultSessionRepositoryProvider.get(),
                                singletonCImpl.appDispatchersProvider.get(), singletonCImpl.defaultAppPreferencesProvider.get(),
                                singletonCImpl.callCoordinatorProvider.get(), singletonCImpl.callScreenStateProvider.get(),
                                singletonCImpl.pushMessageCoordinatorProvider.get());
                    case 29:
                        return (T) new LoginEntryViewModel(singletonCImpl.appDispatchersProvider.get(), viewModelCImpl.legalDocumentUrlBuilder(),
                                viewModelCImpl.authRepository());
                    case 30:
                        return (T) new LoginIdentifierViewModel(singletonCImpl.appDispatchersProvider.get(), viewModelCImpl.authRepository(),
                                singletonCImpl.authFlowStoreProvider.get());
                    case 31:
                        // MainViewModel only receives the shared badge repository.
                        return (T) new com.obdavex.chat.feature.main.presentation.MainViewModel(
                                singletonCImpl.messageBadgeRepositoryProvider.get());
                    case 32:
                        // MatchViewModel gets a new MatchRepository and the cached id 88 and id 90
                        // objects built in the singleton.
                        return (T) new MatchViewModel(viewModelCImpl.matchRepository(), singletonCImpl.appDispatchersProvider.get(),
                                singletonCImpl.matchMessageSenderProvider.get(), singletonCImpl.matchLocalStoreProvider.get());
                    case 33:
                        return (T) new MeViewModel(viewModelCImpl.meRepository());
                    case 34:
                        return (T) new MessageSearchViewModel(viewModelCImpl.messageSearchRepository());
                    case 35:
                        return (T) new MessageViewModel(viewModelCImpl.messageInboxRepository(), singletonCImpl.appDispatchersProvider.get());
                    case 36:
                        return (T) new NoticeSettingsViewModel(singletonCImpl.settingsRepositoryProvider.get());
                    case 37:
                        return (T) new PointRecordsViewModel(viewModelCImpl.pointsRepository());
                    case 38:
                        return (T) new PointsViewModel(viewModelCImpl.pointsRepository());
                    case 39:
                        return (T) new ProfileAuthenticationViewModel(viewModelCImpl.profileAuthenticationRepository());
                    case 40:
                        return (T) new ProfileViewModel(viewModelCImpl.profileRepository(), singletonCImpl.defaultSessionRepositoryProvider.get());
                    case 41:
                        return (T) new PublisherViewModel(viewModelCImpl.publisherRepository());
                    case 42:
                        // Passes the application context from the module, not an activity context.
                        return (T) new PulseDetailViewModel(viewModelCImpl.pulseRepository(), singletonCImpl.defaultSessionRepositoryProvider.get(),
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 43:
                        return (T) new PulseTopicViewModel(viewModelCImpl.pulseTopicRepository());
                    case 44:
                        return (T) new PulseViewModel(viewModelCImpl.pulseRepository());
                    case 45:
                        return (T) new RegistrationCountryPickerViewModel(viewModelCImpl.registrationRepository());
                    case 46:
                        // Receives the SavedStateHandle this component was built with, so the
                        // registration state is tied to that view model's saved state.
                        return (T) new RegistrationViewModel(viewModelCImpl.registrationRepository(), singletonCImpl.appDispatchersProvider.get(),
                                viewModelCImpl.savedStateHandle, singletonCImpl.registrationSettingsSyncProvider.get());
                    case 47:
                        return (T) new ReportViewModel(viewModelCImpl.reportRepository());
                    case 48:
                        return (T) new RestrictedAccountViewModel(viewModelCImpl.authRepository(),
                                singletonCImpl.defaultSessionRepositoryProvider.get());
                    case 49:
                        return (T) new BrabeVelViewModel(viewModelCImpl.brabeVelRepository());
                    case 50:
                        return (T) new SettingsViewModel(singletonCImpl.appDispatchersProvider.get(), viewModelCImpl.legalDocumentUrlBuilder());
                    case 51:
                        return (T) new SystemNoticeViewModel(viewModelCImpl.systemNoticeRepository());
                    case 52:
                        return (T) new TaskCenterViewModel(viewModelCImpl.taskCenterRepository());
                    case 53:
                        // LoginIdentifierViewModel (30) and VerifyCodeViewModel (53) receive the
                        // same cached AuthRequestStore, so data one stores there is visible to the
                        // other, while each gets its own AuthRepository.
                        return (T) new VerifyCodeViewModel(viewModelCImpl.authRepository(), singletonCImpl.authFlowStoreProvider.get());
                    case 54:
                        // VipViewModel pairs the shared PaymentCoordinator with the Google Play
                        // subscription coordinator. WalletViewModel (56) pairs it with the
                        // recharge coordinator instead.
                        return (T) new VipViewModel(viewModelCImpl.vipRepository(), singletonCImpl.eventTrackerProvider.get(),
                                singletonCImpl.paymentFlowProvider.get(), singletonCImpl.subscriptionCoordinatorProvider.get());
                    case 55:
                        return (T) new WalletRecordsViewModel(viewModelCImpl.walletRepository());
                    case 56:
                        return (T) new WalletViewModel(viewModelCImpl.walletRepository(), singletonCImpl.eventTrackerProvider.get(),
                                singletonCImpl.paymentFlowProvider.get(), singletonCImpl.rechargeCoordinatorProvider.get());
                    default:
                        // Reached for ids outside 0 to 56.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Per-activity component. It holds no providers and builds AgreementLinks and view model
     * factories on demand from the singleton and retained components.
     */
    public static final class ActivityCImpl extends KuaguoAppComponents.ActivityC {
        public final ActivityCImpl activityCImpl = this;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;

        public ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call creates a new ViewModelCBuilder and re-reads getViewModelKeys(), so the
            // factory it returns uses this activity's retained component.
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }

        @Override
        public void inject(LegalDocumentActivity legalDocumentActivity) {
            injectLegalDocumentActivity2(legalDocumentActivity);
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Names here come from a second set of holder classes (for example
            // AboutViewModelHolder here and AboutViewModelKeyHolder in the provider map), so
            // renaming a view model means updating both holders. Each Boolean value comes from
            // that view model's module method.
            return dagger.internal.LazyClassKeyMap.of((Map) ImmutableMap.builderWithExpectedSize(56)
                    .put(com.obdavex.chat.feature.settings.presentation.about.AboutViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.settings.presentation.about.AboutViewModelModule.KeySetModule.provide())
                    .put(com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationViewModelModule.KeySetModule.provide())
                    .put(com.obdavex.chat.feature.settings.presentation.account.AccountSettingsViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.settings.presentation.account.AccountSettingsViewModelModule.KeySetModule.provide())
                    .put(com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddProfileAssetViewModelRegistry.viewModelClassName,
                    com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddProfileAssetViewModelModule.KeyModule.provide())
                    .put(com.obdavex.chat.feature.settings.presentation.language.AppLanguageViewModelMembersHolder.viewModelClassName,
                    com.obdavex.chat.feature.settings.presentation.language.AppLanguageViewModelModule.AppLanguageViewModelKeyModule.provide())
                    .put(com.obdavex.chat.feature.auth.presentation.area.AreaCodeViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.auth.presentation.area.AreaCodeViewModelModule.IsEnabledModule.isEnabled())
                    .put(com.obdavex.chat.feature.me.presentation.authentication.avatar.AvatarVerificationViewModelRef.viewModelClassName,
                    com.obdavex.chat.feature.me.presentation.authentication.avatar.AvatarVerificationViewModelHiltModule.AvatarVerificationViewModelProvidesModule.provideEnabled())
                    .put(com.obdavex.chat.feature.message.beauty.presentation.BeautySettingsViewModel.class.getName(),
                    com.obdavex.chat.feature.message.beauty.presentation.BeautyViewModelModule.BeautyViewModelFlagModule.enabled())
                    .put(com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersViewModelModule.KeySetModule.provide())
                    .put(com.obdavex.chat.feature.bootstrap.presentation.BootstrapViewModelInstanceHolder.viewModelClassName,
                    com.obdavex.chat.feature.bootstrap.presentation.BootstrapViewModelModule.BootstrapViewModelKeyModule.provideBootstrapEnabled())
                    .put(com.obdavex.chat.feature.message.call.presentation.CallViewModel.class.getName(),
                    com.obdavex.chat.feature.message.call.presentation.CallViewModelHiltModule.CallViewModelKeySetModule.provideCallViewModelEnabled())
                    .put(com.obdavex.chat.feature.me.presentation.cash.CashRecordsViewModelRef.viewModelClassName,
                    com.obdavex.chat.feature.me.presentation.cash.CashRecordsViewModelHiltModule.CashRecordsViewModelProvidesModule.provideEnabled())
                    .put(com.obdavex.chat.feature.me.presentation.cash.CashViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.me.presentation.cash.CashViewModelHiltModule.CashViewModelProvidesModule.provideEnabled())
                    .put(com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsViewModelInjectionHolder.viewModelClassName,
                    com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsModule.ChatTranslationFeatureFlagModule.provideFeatureEnabled())
                    .put(com.obdavex.chat.feature.message.chat.presentation.ChatViewModel.class.getName(), com.obdavex.chat.feature.message.chat.presentation.ChatViewModelHiltModule.ChatViewModelKeyModule.provideViewModelEnabled())
                    .put(com.obdavex.chat.feature.profile.presentation.edit.assets.EditProfileAssetsViewModel.class.getName(),
                    com.obdavex.chat.feature.profile.presentation.edit.assets.EditProfileAssetsHiltModule.EditProfileAssetsEnabledModule.provides())
                    .put(com.obdavex.chat.feature.profile.presentation.edit.basic.EditProfileBasicViewModelRegistry.viewModelClassName,
                    com.obdavex.chat.feature.profile.presentation.edit.basic.EditProfileBasicViewModelModule.KeyModule.provide())
                    .put(com.obdavex.chat.feature.profile.presentation.edit.education.EditProfileEducationViewModelLookup.viewModelClassName,
                    com.obdavex.chat.feature.profile.presentation.edit.education.EditProfileEducationViewModelModule.KeyModule.provide())
                    .put(com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModel.class.getName(),
                    com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModelModule.EditProfileFamilyKeyModule.provideEnabled())
                    .put(com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionViewModel.class.getName(),
                    com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionViewModelModule.EditProfileIntroductionKeyModule.provideEnabled())
                    .put(com.obdavex.chat.feature.profile.presentation.edit.EditProfileViewModel.class.getName(),
                    com.obdavex.chat.feature.profile.presentation.edit.EditProfileViewModelHiltModule.EditProfileViewModelEnabledModule.provides())
                    .put(com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkViewModel.class.getName(),
                    com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkViewModelModule.EditProfileWantToTalkKeyModule.provideEnabled())
                    .put(com.obdavex.chat.feature.profile.presentation.edit.work.EditProfileWorkViewModel.class.getName(),
                    com.obdavex.chat.feature.profile.presentation.edit.work.EditProfileWorkHiltModule.ViewModelKeySetModule.provideKeySetEnabled())
                    .put(com.obdavex.chat.feature.me.presentation.featuredmember.FeaturedMemberViewModelRegistry.viewModelClassName,
                    com.obdavex.chat.feature.me.presentation.featuredmember.FeaturedMemberViewModelModule.FeaturedMemberFlagModule.isEnabled())
                    .put(com.obdavex.chat.feature.settings.presentation.general.GeneralSettingsViewModelInjectionHolder.viewModelClassName,
                    com.obdavex.chat.feature.settings.presentation.general.GeneralSettingsViewModelModule.GeneralSettingsViewModelKeyModule.provide())
                    .put(com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationViewModelRef.viewModelClassName,
                    com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationViewModelHiltModule.IdentityVerificationViewModelProvidesModule.provideEnabled())
                    .put(com.obdavex.chat.feature.message.interactive.presentation.InteractiveMessagesViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.message.interactive.presentation.InteractiveMessagesModule.KeySetModule.provideEnabled())
                    .put(com.obdavex.chat.app.KuaguoAppViewModelInjector.viewModelClassName, com.obdavex.chat.app.KuaguoAppViewModelModule.EnabledModule.provideEnabled())
                    .put(com.obdavex.chat.feature.auth.presentation.login.LoginEntryViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.auth.presentation.login.LoginEntryViewModelModules.KeyModule.provide())
                    .put(com.obdavex.chat.feature.auth.presentation.login.LoginIdentifierViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.auth.presentation.login.LoginIdentifierViewModelModules.KeyModule.provide())
                    .put(com.obdavex.chat.feature.main.presentation.MainViewModelClassHolder.viewModelClassName,
                    com.obdavex.chat.feature.main.presentation.MainViewModelModule.MainViewModelKeyModule.provideMainEnabled())
                    .put(com.obdavex.chat.feature.match.presentation.MatchViewModelMemberHolder.viewModelClassName, com.obdavex.chat.feature.match.presentation.MatchViewModelHiltModule.ViewModelKeyModule.provide())
                    .put(com.obdavex.chat.feature.me.presentation.MeViewModelMembersInjector.viewModelClassName,
                    com.obdavex.chat.feature.me.presentation.MeViewModelModule.MeViewModelKeyModule.provideMeViewModelEnabled())
                    .put(com.obdavex.chat.feature.message.search.presentation.MessageSearchViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.message.search.presentation.MessageSearchViewModelModule.KeySetModule.provideEnabled())
                    .put(com.obdavex.chat.feature.message.inbox.presentation.MessageViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.message.inbox.presentation.MessageViewModelModule.MessageFeatureFlagModule.provideFeatureEnabled())
                    .put(com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsViewModelInjectionHolder.viewModelClassName,
                    com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsViewModelModule.NoticeSettingsViewModelKeyModule.provide())
                    .put(com.obdavex.chat.feature.me.presentation.points.PointRecordsViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.me.presentation.points.PointRecordsViewModelModule.PointRecordsFlagModule.isEnabled())
                    .put(com.obdavex.chat.feature.me.presentation.points.PointsViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.me.presentation.points.PointsViewModelModule.PointsFlagModule.isEnabled())
                    .put(com.obdavex.chat.feature.me.presentation.authentication.ProfileAuthenticationViewModelRef.viewModelClassName,
                    com.obdavex.chat.feature.me.presentation.authentication.ProfileAuthenticationViewModelHiltModule.ProfileAuthenticationViewModelProvidesModule.provideEnabled())
                    .put(com.obdavex.chat.feature.profile.presentation.ProfileViewModel.class.getName(), com.obdavex.chat.feature.profile.presentation.ProfileViewModelHiltModule.ProfileViewModelEnabledModule.provides())
                    .put(com.obdavex.chat.feature.pulse.presentation.publisher.PublisherViewModelClassRegistry.viewModelClassName, com.obdavex.chat.feature.pulse.presentation.publisher.PublisherViewModelHiltModule.PublisherViewModelEnabledModule.isEnabled())
                    .put(com.obdavex.chat.feature.pulse.presentation.detail.PulseDetailViewModelClassHolder.viewModelClassName, com.obdavex.chat.feature.pulse.presentation.detail.PulseDetailViewModelHiltModule.PulseDetailViewModelEnabledModule.isEnabled())
                    .put(com.obdavex.chat.feature.pulse.presentation.topic.PulseTopicViewModelClassRegistry.viewModelClassName,
                    com.obdavex.chat.feature.pulse.presentation.topic.PulseTopicViewModelHiltModule.PulseTopicViewModelEnabledModule.isEnabled())
                    .put(com.obdavex.chat.feature.pulse.presentation.PulseViewModelClassRegistry.viewModelClassName,
                    com.obdavex.chat.feature.pulse.presentation.PulseViewModelHiltModule.PulseViewModelEnabledModule.isEnabled())
                    .put(com.obdavex.chat.feature.registration.presentation.country.RegistrationCountryPickerViewModel.class.getName(),
                    com.obdavex.chat.feature.registration.presentation.country.CountryPickerViewModelModule.CountryPickerViewModelFlagModule.isEnabled())
                    .put(com.obdavex.chat.feature.registration.presentation.RegistrationViewModel.class.getName(),
                    com.obdavex.chat.feature.registration.presentation.RegistrationViewModelModule.ViewModelFlagModule.isEnabled())
                    .put(com.obdavex.chat.feature.report.presentation.ReportViewModel.class.getName(),
                    com.obdavex.chat.feature.report.presentation.ReportViewModelModule.ReportViewModelFlags.isEnabled())
                    .put(com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountViewModelHolder.viewModelClassName,
                    com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountViewModelModules.KeyModule.provide())
                    .put(com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelViewModelRef.viewModelClassName,
                    com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelViewModelHiltModules.BrabeVelKeyModule.provide())
                    .put(com.obdavex.chat.feature.settings.presentation.SettingsViewModel.class.getName(),
                    com.obdavex.chat.feature.settings.presentation.SettingsViewModelModule.SettingsViewModelFlags.isEnabled())
                    .put(com.obdavex.chat.feature.message.systemnotice.presentation.SystemNoticeViewModelRef.viewModelClassName,
                    com.obdavex.chat.feature.message.systemnotice.presentation.SystemNoticeViewModelHiltModules.SystemNoticeKeyModule.provide())
                    .put(com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterViewModelRegistry.viewModelClassName,
                    com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterViewModelModule.TaskCenterFlagModule.isEnabled())
                    .put(com.obdavex.chat.feature.auth.presentation.code.VerifyCodeViewModelKeeper.viewModelClassName,
                    com.obdavex.chat.feature.auth.presentation.code.VerifyCodeViewModelModule.IsEnabledModule.isEnabled())
                    .put(com.obdavex.chat.feature.me.presentation.vip.VipViewModel.class.getName(),
                    com.obdavex.chat.feature.me.presentation.vip.VipViewModelHiltModule.VipViewModelKeyModule.provideEnabled())
                    .put(com.obdavex.chat.feature.me.presentation.wallet.WalletRecordsViewModel.class.getName(),
                    com.obdavex.chat.feature.me.presentation.wallet.WalletRecordsViewModelHiltModule.WalletRecordsViewModelKeyModule.provideEnabled())
                    .put(com.obdavex.chat.feature.me.presentation.wallet.WalletViewModel.class.getName(), com.obdavex.chat.feature.me.presentation.wallet.WalletViewModelHiltModule.WalletViewModelKeyModule.provideEnabled()).build());
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
            // The view component keeps this activity component and its retained parent.
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public void inject(MainActivity mainActivity) {
            injectMainActivity2(mainActivity);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Returns a new builder each time. The caller must set both the SavedStateHandle and
            // the ViewModelLifecycle before build().
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // The fragment component keeps this activity component, so FragmentCImpl can delegate
            // its view model factory back to it.
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @com.google.errorprone.annotations.CanIgnoreReturnValue
        public final LegalDocumentActivity injectLegalDocumentActivity2(LegalDocumentActivity instance2) {
            // LegalDocumentActivity receives a new AgreementLinks from this component's own
            // legalDocumentUrlBuilder().
            com.obdavex.chat.core.ui.web.LegalDocumentActivityMembersInjector.injectAgreementUrls(instance2, legalDocumentUrlBuilder());
            return instance2;
        }

        @com.google.errorprone.annotations.CanIgnoreReturnValue
        public final MainActivity injectMainActivity2(MainActivity instance) {
            // MainActivity receives the cached PushIntentHandler, so each MainActivity instance
            // shares one handler and one PushMessageCoordinator.
            MainActivityMembersInjector.injectPushIntentHandler(instance, singletonCImpl.pushIntentHandlerProvider.get());
            return instance;
        }

        /**
         * Same construction as ViewModelCImpl.legalDocumentUrlBuilder(): a new AgreementLinks over
         * the cached config and locale manager on each call.
         */
        public app.config.AgreementLinks legalDocumentUrlBuilder() {
            return new app.config.AgreementLinks(singletonCImpl.apiEndpointsProvider.get(),
                    singletonCImpl.appLanguageManagerProvider.get());
        }
    }

    /**
     * View-level component with no bindings. It only keeps its three parents, and the View passed
     * in is not stored.
     */
    public static final class ViewCImpl extends KuaguoAppComponents.ViewC {
        public final ViewCImpl viewCImpl = this;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;
        public final ActivityCImpl activityCImpl;

        public ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Fragment-level component. It holds no bindings and relies on its activity for view model
     * keys.
     */
    public static final class FragmentCImpl extends KuaguoAppComponents.FragmentC {
        public final FragmentCImpl fragmentCImpl = this;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;
        public final ActivityCImpl activityCImpl;

        public FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                Fragment fragmentParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragments reuse the activity's factory, so a fragment can build exactly the view
            // models the activity's key map allows.
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // The child view component also keeps this fragment component.
            return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }
    }

    /**
     * Component for views inside fragments, keeping its four parents and no bindings.
     */
    public static final class ViewWithFragmentCImpl extends KuaguoAppComponents.ViewWithFragmentC {
        public final ViewWithFragmentCImpl viewWithFragmentCImpl = this;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;
        public final ActivityCImpl activityCImpl;
        public final FragmentCImpl fragmentCImpl;

        public ViewWithFragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
    }

    /**
     * Collects the Service and then builds a ServiceCImpl tied to the singleton.
     */
    public static final class ServiceCBuilder implements KuaguoAppComponents.ServiceC.Builder {
        public Service service;
        public final SingletonCImpl singletonCImpl;

        @Override
        public KuaguoAppComponents.ServiceC build() {
            // Throws IllegalStateException if service(...) was not called first.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl(singletonCImpl, service);
        }

        @Override
        public ServiceCBuilder service(Service service) {
            // A null Service throws NullPointerException here, before it can reach build().
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        public ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }
    }

    /**
     * Both inputs are required. build() checks each one, so a builder missing either the handle or
     * the lifecycle fails before any provider is created.
     */
    public static final class ViewModelCBuilder implements KuaguoAppComponents.ViewModelC.Builder {
        public androidx.lifecycle.SavedStateHandle savedStateHandle;
        public dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;

        @Override
        public KuaguoAppComponents.ViewModelC build() {
            // The handle is checked first, so a builder missing both inputs reports the
            // SavedStateHandle.
            Preconditions.checkBuilderRequirement(savedStateHandle, androidx.lifecycle.SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
            // checkNotNull rejects a null handle at the setter, so build() sees either a real
            // handle or no call at all.
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        public ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * Collects the View and builds a ViewCImpl under the given activity.
     */
    public static final class ViewCBuilder implements KuaguoAppComponents.ViewC.Builder {
        public View view;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;
        public final ActivityCImpl activityCImpl;

        @Override
        public KuaguoAppComponents.ViewC build() {
            // Throws IllegalStateException if view(...) was not called.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        public ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Collects the View and builds a ViewWithFragmentCImpl under the given fragment.
     */
    public static final class ViewWithFragmentCBuilder implements KuaguoAppComponents.ViewWithFragmentC.Builder {
        public View view;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;
        public final ActivityCImpl activityCImpl;
        public final FragmentCImpl fragmentCImpl;

        @Override
        public KuaguoAppComponents.ViewWithFragmentC build() {
            // Throws IllegalStateException if view(...) was not called.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        public ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
    }

    /**
     * Collects the Fragment and builds a FragmentCImpl under the given activity.
     */
    public static final class FragmentCBuilder implements KuaguoAppComponents.FragmentC.Builder {
        public Fragment fragment;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;
        public final ActivityCImpl activityCImpl;

        @Override
        public KuaguoAppComponents.FragmentC build() {
            // Throws IllegalStateException if fragment(...) was not called.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        public FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Collects the Activity and builds an ActivityCImpl under the given retained component.
     */
    public static final class ActivityCBuilder implements KuaguoAppComponents.ActivityC.Builder {
        public Activity activity;
        public final SingletonCImpl singletonCImpl;
        public final ActivityRetainedCImpl activityRetainedCImpl;

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public KuaguoAppComponents.ActivityC build() {
            // Throws IllegalStateException if activity(...) was not called.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }

        public ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * Collects the SavedStateHandleHolder and builds an ActivityRetainedCImpl, which sets up its
     * own cached lifecycle provider.
     */
    public static final class ActivityRetainedCBuilder implements KuaguoAppComponents.ActivityRetainedC.Builder {
        public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
        public final SingletonCImpl singletonCImpl;

        @Override
        public KuaguoAppComponents.ActivityRetainedC build() {
            // Throws IllegalStateException if the holder was not set. A null holder is already
            // rejected in the setter.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }
    }
}

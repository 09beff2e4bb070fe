/*
 * Sets eight Lazy-typed coordinator fields on a KuaguoApplication instance from Dagger providers.
 * The constructor and the static create factory only store the eight providers, and nothing is
 * resolved until injectMembers runs. injectMembers wraps each provider in DoubleCheck.lazy and
 * passes that wrapper to the matching static inject method. Each inject method assigns the wrapper
 * to the field named in its InjectedFieldSignature. No coordinator is built during injection: each
 * one comes from its provider on the first get() of its Lazy field.
 */
package com.obdavex.chat;

import com.obdavex.chat.app.analytics.AnalyticsCoordinator;
import com.obdavex.chat.app.attribution.AttributionCoordinator;
import com.obdavex.chat.app.im.ImSessionCoordinator;
import com.obdavex.chat.app.message.CallCoordinator;
import com.obdavex.chat.app.message.MessageBadgeCoordinator;
import com.obdavex.chat.app.payment.GooglePlayPurchaseRecoveryCoordinator;
import com.obdavex.chat.app.push.PushSessionCoordinator;
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyBootstrapper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ApplicationMembersInjector implements MembersInjector<KuaguoApplication> {
  /**
   * Each of the eight provider fields is read only inside injectMembers, where it is wrapped
   * instead of called, so its get() runs later through the application field.
   */
  public final Provider<AnalyticsCoordinator> analyticsCoordinatorProvider;

  public final Provider<AttributionCoordinator> attributionCoordinatorProvider;

  public final Provider<ImSessionCoordinator> imSessionCoordinatorProvider;

  public final Provider<MessageBadgeCoordinator> messageBadgeCoordinatorProvider;

  public final Provider<CallCoordinator> callCoordinatorProvider;

  public final Provider<GooglePlayPurchaseRecoveryCoordinator> googlePlayPurchaseRecoveryCoordinatorProvider;

  public final Provider<PushSessionCoordinator> pushSessionCoordinatorProvider;

  public final Provider<VolcanoBeautyBootstrapper> volcanoBeautyBootstrapperProvider;

  /**
   * Stores each provider as given and calls none of them, so creating the injector does not create
   * any coordinator.
   */
  public ApplicationMembersInjector(Provider<AnalyticsCoordinator> analyticsCoordinatorProvider,
      Provider<AttributionCoordinator> attributionCoordinatorProvider,
      Provider<ImSessionCoordinator> imSessionCoordinatorProvider,
      Provider<MessageBadgeCoordinator> messageBadgeCoordinatorProvider,
      Provider<CallCoordinator> callCoordinatorProvider,
      Provider<GooglePlayPurchaseRecoveryCoordinator> googlePlayPurchaseRecoveryCoordinatorProvider,
      Provider<PushSessionCoordinator> pushSessionCoordinatorProvider,
      Provider<VolcanoBeautyBootstrapper> volcanoBeautyBootstrapperProvider) {
    this.analyticsCoordinatorProvider = analyticsCoordinatorProvider;
    this.attributionCoordinatorProvider = attributionCoordinatorProvider;
    this.imSessionCoordinatorProvider = imSessionCoordinatorProvider;
    this.messageBadgeCoordinatorProvider = messageBadgeCoordinatorProvider;
    this.callCoordinatorProvider = callCoordinatorProvider;
    this.googlePlayPurchaseRecoveryCoordinatorProvider = googlePlayPurchaseRecoveryCoordinatorProvider;
    this.pushSessionCoordinatorProvider = pushSessionCoordinatorProvider;
    this.volcanoBeautyBootstrapperProvider = volcanoBeautyBootstrapperProvider;
  }

  /**
   * Builds the injector the same way as the constructor, passing the arguments in the same order,
   * and returns it as the MembersInjector interface.
   */
  public static MembersInjector<KuaguoApplication> create(
      Provider<AnalyticsCoordinator> analyticsCoordinatorProvider,
      Provider<AttributionCoordinator> attributionCoordinatorProvider,
      Provider<ImSessionCoordinator> imSessionCoordinatorProvider,
      Provider<MessageBadgeCoordinator> messageBadgeCoordinatorProvider,
      Provider<CallCoordinator> callCoordinatorProvider,
      Provider<GooglePlayPurchaseRecoveryCoordinator> googlePlayPurchaseRecoveryCoordinatorProvider,
      Provider<PushSessionCoordinator> pushSessionCoordinatorProvider,
      Provider<VolcanoBeautyBootstrapper> volcanoBeautyBootstrapperProvider) {
    return new ApplicationMembersInjector(analyticsCoordinatorProvider, attributionCoordinatorProvider, imSessionCoordinatorProvider, messageBadgeCoordinatorProvider, callCoordinatorProvider, googlePlayPurchaseRecoveryCoordinatorProvider, pushSessionCoordinatorProvider, volcanoBeautyBootstrapperProvider);
  }

  @Override
  public void injectMembers(KuaguoApplication instance) {
    // DoubleCheck.lazy returns a Lazy that calls the provider at most once and caches the result,
    // so repeated get() calls on this field return the same coordinator. Each injectMembers call
    // makes new wrappers, so a second injected instance caches separately from the first.
    injectAnalyticsCoordinator(instance, DoubleCheck.lazy(analyticsCoordinatorProvider));
    injectAttributionCoordinator(instance, DoubleCheck.lazy(attributionCoordinatorProvider));
    injectImSessionCoordinator(instance, DoubleCheck.lazy(imSessionCoordinatorProvider));
    injectMessageBadgeCoordinator(instance, DoubleCheck.lazy(messageBadgeCoordinatorProvider));
    injectCallCoordinator(instance, DoubleCheck.lazy(callCoordinatorProvider));
    // These calls only assign fields and none of them calls get(), so their order does not change
    // when or in what order any coordinator is created.
    injectGooglePlayPurchaseRecoveryCoordinator(instance, DoubleCheck.lazy(googlePlayPurchaseRecoveryCoordinatorProvider));
    injectPushSessionCoordinator(instance, DoubleCheck.lazy(pushSessionCoordinatorProvider));
    injectVolcanoBeautyBootstrapper(instance, DoubleCheck.lazy(volcanoBeautyBootstrapperProvider));
  }

  /**
   * Writes the wrapper straight into the field, so the field must stay reachable from this package
   * and keep the name given in the annotation; the same holds for every inject method below.
   */
  @InjectedFieldSignature("com.obdavex.chat.KuaguoApplication.analyticsCoordinator")
  public static void injectAnalyticsCoordinator(KuaguoApplication instance,
      Lazy<AnalyticsCoordinator> analyticsCoordinator) {
    instance.analyticsCoordinator = analyticsCoordinator;
  }

  @InjectedFieldSignature("com.obdavex.chat.KuaguoApplication.attributionCoordinator")
  public static void injectAttributionCoordinator(KuaguoApplication instance,
      Lazy<AttributionCoordinator> attributionCoordinator) {
    instance.attributionCoordinator = attributionCoordinator;
  }

  @InjectedFieldSignature("com.obdavex.chat.KuaguoApplication.imSessionCoordinator")
  public static void injectImSessionCoordinator(KuaguoApplication instance,
      Lazy<ImSessionCoordinator> imSessionCoordinator) {
    instance.imSessionCoordinator = imSessionCoordinator;
  }

  @InjectedFieldSignature("com.obdavex.chat.KuaguoApplication.messageBadgeCoordinator")
  public static void injectMessageBadgeCoordinator(KuaguoApplication instance,
      Lazy<MessageBadgeCoordinator> messageBadgeCoordinator) {
    instance.messageBadgeCoordinator = messageBadgeCoordinator;
  }

  @InjectedFieldSignature("com.obdavex.chat.KuaguoApplication.callCoordinator")
  public static void injectCallCoordinator(KuaguoApplication instance,
      Lazy<CallCoordinator> callCoordinator) {
    // The call coordinator is stored unresolved, so it is created only when the application first
    // calls get() on this field.
    instance.callCoordinator = callCoordinator;
  }

  @InjectedFieldSignature("com.obdavex.chat.KuaguoApplication.googlePlayPurchaseRecoveryCoordinator")
  public static void injectGooglePlayPurchaseRecoveryCoordinator(KuaguoApplication instance,
      Lazy<GooglePlayPurchaseRecoveryCoordinator> googlePlayPurchaseRecoveryCoordinator) {
    instance.googlePlayPurchaseRecoveryCoordinator = googlePlayPurchaseRecoveryCoordinator;
  }

  @InjectedFieldSignature("com.obdavex.chat.KuaguoApplication.pushSessionCoordinator")
  public static void injectPushSessionCoordinator(KuaguoApplication instance,
      Lazy<PushSessionCoordinator> pushSessionCoordinator) {
    instance.pushSessionCoordinator = pushSessionCoordinator;
  }

  @InjectedFieldSignature("com.obdavex.chat.KuaguoApplication.volcanoBeautyBootstrapper")
  public static void injectVolcanoBeautyBootstrapper(KuaguoApplication instance,
      Lazy<VolcanoBeautyBootstrapper> volcanoBeautyBootstrapper) {
    // Overwrites any earlier value of the field, and a null Lazy would be stored as is.
    instance.volcanoBeautyBootstrapper = volcanoBeautyBootstrapper;
  }
}

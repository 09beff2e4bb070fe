/*
 * Declares the app's dependency-injection graph as one Dagger component with nested subcomponents,
 * one per Android lifecycle scope. Each parent-child link follows the same pattern. A small module
 * names the child in its subcomponents list and binds the child's Builder to a generic Hilt
 * builder type. Installing that module in the parent makes the builder available there. Hilt's
 * component managers then look up the generic builder through an entry-point interface on the
 * parent and build the child when an activity, fragment, view, service or view model needs one.
 * View-model creation is split into two halves: ActivityRetainedC holds the key or flag modules,
 * and ViewModelC holds the binding modules.
 */
package com.obdavex.chat;

import com.obdavex.chat.core.ui.web.LegalDocumentActivityComponent;
import com.obdavex.chat.feature.auth.presentation.login.LoginEntryViewModelModules;
import com.obdavex.chat.feature.auth.presentation.login.LoginIdentifierViewModelModules;
import com.obdavex.chat.feature.bootstrap.presentation.BootstrapViewModelModule;
import com.obdavex.chat.feature.match.presentation.MatchViewModelHiltModule;
import com.obdavex.chat.feature.me.presentation.MeViewModelModule;
import com.obdavex.chat.feature.me.presentation.authentication.avatar.AvatarVerificationViewModelHiltModule;
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationViewModelHiltModule;
import com.obdavex.chat.feature.me.presentation.cash.CashViewModelHiltModule;
import com.obdavex.chat.feature.me.presentation.featuredmember.FeaturedMemberViewModelModule;
import com.obdavex.chat.feature.me.presentation.points.PointRecordsViewModelModule;
import com.obdavex.chat.feature.me.presentation.vip.VipViewModelHiltModule;
import com.obdavex.chat.feature.message.beauty.presentation.BeautyViewModelModule;
import com.obdavex.chat.feature.message.call.presentation.CallViewModelHiltModule;
import com.obdavex.chat.feature.message.chat.presentation.ChatViewModelHiltModule;
import com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsModule;
import com.obdavex.chat.feature.message.inbox.presentation.MessageViewModelModule;
import com.obdavex.chat.feature.message.interactive.presentation.InteractiveMessagesModule;
import com.obdavex.chat.feature.profile.presentation.edit.EditProfileViewModelHiltModule;
import com.obdavex.chat.feature.profile.presentation.edit.assets.EditProfileAssetsHiltModule;
import com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddProfileAssetViewModelModule;
import com.obdavex.chat.feature.profile.presentation.edit.basic.EditProfileBasicViewModelModule;
import com.obdavex.chat.feature.profile.presentation.edit.education.EditProfileEducationViewModelModule;
import com.obdavex.chat.feature.profile.presentation.edit.work.EditProfileWorkHiltModule;
import com.obdavex.chat.feature.profile.presentation.ProfileViewModelHiltModule;
import com.obdavex.chat.feature.pulse.presentation.PulseViewModelHiltModule;
import com.obdavex.chat.feature.pulse.presentation.detail.PulseDetailViewModelHiltModule;
import com.obdavex.chat.feature.pulse.presentation.publisher.PublisherViewModelHiltModule;
import com.obdavex.chat.feature.registration.presentation.RegistrationViewModelModule;
import com.obdavex.chat.feature.settings.presentation.account.AccountSettingsViewModelModule;
import com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersViewModelModule;
import com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationViewModelModule;
import com.obdavex.chat.feature.settings.presentation.general.GeneralSettingsViewModelModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_RetainedActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;
import javax.inject.Singleton;

/**
 * Holds the root injection component and its scoped children. Parentage comes from the builder
 * entry-point modules. SingletonC installs the ones for ActivityRetainedC and ServiceC.
 * ActivityRetainedC installs the ones for ActivityC and ViewModelC. ActivityC installs the ones
 * for FragmentC and ViewC. FragmentC installs the one for ViewWithFragmentC. A child sees every
 * binding of its ancestors, but never the reverse.
 */
public final class KuaguoAppComponents {
  /**
   * This is a child of FragmentC, so views built inside a fragment can reach fragment bindings as
   * well as activity and singleton ones. Views attached straight to an activity use ViewC instead
   * and see nothing fragment-scoped.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * It declares no methods of its own, so all build steps come from ViewWithFragmentComponentBuilder.
     * ViewWithFragmentCBuilderEntryPointModule exposes this builder under that type.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installing the ViewWithFragmentC entry-point module here is what makes that component a child
   * of this one. Without it, views inside fragments have no builder to ask for. Fragments obtain
   * their default view-model factory through DefaultViewModelFactories.FragmentEntryPoint.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderEntryPointModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * This is a child of ActivityC, for views not hosted by a fragment. It sees activity and
   * singleton bindings only.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * These are the per-view-model binding modules. Each feature listed here has a partner key, flag
   * or enabled module in ActivityRetainedC, so add or remove both together: HiltViewModelFactory
   * needs both halves to create that view model. HiltViewModelFactory reads this component through
   * ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          com.obdavex.chat.feature.settings.presentation.about.AboutViewModelModule.ViewModelBindingModule.class,
          AccountDeactivationViewModelModule.ViewModelBindingModule.class,
          AccountSettingsViewModelModule.ViewModelBindingModule.class,
          AddProfileAssetViewModelModule.BindsModule.class,
          com.obdavex.chat.feature.settings.presentation.language.AppLanguageViewModelModule.AppLanguageViewModelBindsModule.class,
          com.obdavex.chat.feature.auth.presentation.area.AreaCodeViewModelModule.ViewModelBindingModule.class,
          AvatarVerificationViewModelHiltModule.AvatarVerificationViewModelBindsModule.class,
          BeautyViewModelModule.BeautyViewModelBindingModule.class,
          BlockedUsersViewModelModule.ViewModelBindingModule.class,
          BootstrapViewModelModule.BootstrapViewModelBindingModule.class,
          CallViewModelHiltModule.CallViewModelBindingModule.class,
          com.obdavex.chat.feature.me.presentation.cash.CashRecordsViewModelHiltModule.CashRecordsViewModelBindsModule.class,
          CashViewModelHiltModule.CashViewModelBindsModule.class,
          ChatTranslationSettingsModule.ChatTranslationBindingModule.class,
          ChatViewModelHiltModule.ChatViewModelBindsModule.class,
          EditProfileAssetsHiltModule.EditProfileAssetsBindingModule.class,
          EditProfileBasicViewModelModule.BindsModule.class,
          EditProfileEducationViewModelModule.BindsModule.class,
          com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModelModule.EditProfileFamilyBindingModule.class,
          com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionViewModelModule.EditProfileIntroductionBindingModule.class,
          EditProfileViewModelHiltModule.EditProfileViewModelBindingModule.class,
          com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkViewModelModule.EditProfileWantToTalkBindingModule.class,
          EditProfileWorkHiltModule.ViewModelFactoryBindingModule.class,
          FeaturedMemberViewModelModule.FeaturedMemberViewModelBinding.class,
          GeneralSettingsViewModelModule.GeneralSettingsViewModelBindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          IdentityVerificationViewModelHiltModule.IdentityVerificationViewModelBindsModule.class,
          InteractiveMessagesModule.ViewModelBindings.class,
          com.obdavex.chat.app.KuaguoAppViewModelModule.BindsModule.class,
          LoginEntryViewModelModules.BindsModule.class,
          LoginIdentifierViewModelModules.BindsModule.class,
          com.obdavex.chat.feature.main.presentation.MainViewModelModule.MainViewModelBindingModule.class,
          MatchViewModelHiltModule.ViewModelBindingModule.class,
          MeViewModelModule.MeViewModelBindsModule.class,
          com.obdavex.chat.feature.message.search.presentation.MessageSearchViewModelModule.ViewModelBindings.class,
          MessageViewModelModule.MessageBindingModule.class,
          com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsViewModelModule.NoticeSettingsViewModelBindsModule.class,
          PointRecordsViewModelModule.PointRecordsViewModelBinding.class,
          com.obdavex.chat.feature.me.presentation.points.PointsViewModelModule.PointsViewModelBinding.class,
          com.obdavex.chat.feature.me.presentation.authentication.ProfileAuthenticationViewModelHiltModule.ProfileAuthenticationViewModelBindsModule.class,
          ProfileViewModelHiltModule.ProfileViewModelBindingModule.class,
          PublisherViewModelHiltModule.PublisherViewModelBindingModule.class,
          PulseDetailViewModelHiltModule.PulseDetailViewModelBindingModule.class,
          com.obdavex.chat.feature.pulse.presentation.topic.PulseTopicViewModelHiltModule.PulseTopicViewModelBindingModule.class,
          PulseViewModelHiltModule.PulseViewModelBindingModule.class,
          com.obdavex.chat.feature.registration.presentation.country.CountryPickerViewModelModule.CountryPickerViewModelBindsModule.class,
          RegistrationViewModelModule.ViewModelBindsModule.class,
          com.obdavex.chat.feature.report.presentation.ReportViewModelModule.ReportViewModelBindings.class,
          com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountViewModelModules.BindsModule.class,
          com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelViewModelHiltModules.BrabeVelBindsModule.class,
          com.obdavex.chat.feature.settings.presentation.SettingsViewModelModule.SettingsViewModelBindings.class,
          com.obdavex.chat.feature.message.systemnotice.presentation.SystemNoticeViewModelHiltModules.SystemNoticeBindsModule.class,
          com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterViewModelModule.TaskCenterViewModelBinding.class,
          com.obdavex.chat.feature.auth.presentation.code.VerifyCodeViewModelModule.ViewModelBindingModule.class,
          VipViewModelHiltModule.VipViewModelBindingModule.class,
          com.obdavex.chat.feature.me.presentation.wallet.WalletRecordsViewModelHiltModule.WalletRecordsViewModelBindingModule.class,
          com.obdavex.chat.feature.me.presentation.wallet.WalletViewModelHiltModule.WalletViewModelBindingModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // HiltViewModelFactory builds one ViewModelC for each view model it creates, using this
    // builder, which ViewModelCBuilderEntryPointModule binds as ViewModelComponentBuilder. The
    // inherited steps seed the SavedStateHandle and the view model's lifecycle. Because of that, a
    // @ViewModelScoped object, like the SavedStateHandle itself, is shared only inside the graph
    // of that single view model. Two instances of the same view model class each get their own
    // copies.
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * The FragmentC and ViewC entry points installed here make both of them children of this
   * component. HiltWrapper_DefaultViewModelFactories_ActivityModule supplies the factory that
   * activities resolve view models through. Every activity shares this one type, so
   * MainActivityInjector and LegalDocumentActivityComponent are both satisfied here. All of these
   * bindings are visible to every activity.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_RetainedActivityModule.class,
          FragmentCBuilderEntryPointModule.class,
          ViewCBuilderEntryPointModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivityInjector,
      LegalDocumentActivityComponent,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentManager builds each ActivityC through this builder, which it obtains from
    // ActivityRetainedC's ActivityComponentBuilderEntryPoint. Hilt_MainActivity casts the result
    // to MainActivityInjector and calls inject, and that cast succeeds only because ActivityC
    // implements the interface. A new ActivityC is built for every activity instance, including
    // after a configuration change, while its parent ActivityRetainedC survives the change. So an
    // @ActivityScoped object is recreated on rotation, and anything that must outlive rotation has
    // to be bound in ActivityRetainedC or higher.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * This holds the key-side halves of the view-model pairs listed in ViewModelC. It also installs
   * the entry points that make ActivityC and ViewModelC its children. That makes it the common
   * parent, so a binding needed by both an activity and a view model belongs here or higher, not
   * in either child.
   */
  @Subcomponent(
      modules = {
          com.obdavex.chat.feature.settings.presentation.about.AboutViewModelModule.KeySetModule.class,
          AccountDeactivationViewModelModule.KeySetModule.class,
          AccountSettingsViewModelModule.KeySetModule.class,
          AddProfileAssetViewModelModule.KeyModule.class,
          com.obdavex.chat.feature.settings.presentation.language.AppLanguageViewModelModule.AppLanguageViewModelKeyModule.class,
          com.obdavex.chat.feature.auth.presentation.area.AreaCodeViewModelModule.IsEnabledModule.class,
          AvatarVerificationViewModelHiltModule.AvatarVerificationViewModelProvidesModule.class,
          BeautyViewModelModule.BeautyViewModelFlagModule.class,
          BlockedUsersViewModelModule.KeySetModule.class,
          BootstrapViewModelModule.BootstrapViewModelKeyModule.class,
          CallViewModelHiltModule.CallViewModelKeySetModule.class,
          com.obdavex.chat.feature.me.presentation.cash.CashRecordsViewModelHiltModule.CashRecordsViewModelProvidesModule.class,
          CashViewModelHiltModule.CashViewModelProvidesModule.class,
          ChatTranslationSettingsModule.ChatTranslationFeatureFlagModule.class,
          ChatViewModelHiltModule.ChatViewModelKeyModule.class,
          EditProfileAssetsHiltModule.EditProfileAssetsEnabledModule.class,
          EditProfileBasicViewModelModule.KeyModule.class,
          EditProfileEducationViewModelModule.KeyModule.class,
          com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModelModule.EditProfileFamilyKeyModule.class,
          com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionViewModelModule.EditProfileIntroductionKeyModule.class,
          EditProfileViewModelHiltModule.EditProfileViewModelEnabledModule.class,
          com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkViewModelModule.EditProfileWantToTalkKeyModule.class,
          EditProfileWorkHiltModule.ViewModelKeySetModule.class,
          FeaturedMemberViewModelModule.FeaturedMemberFlagModule.class,
          GeneralSettingsViewModelModule.GeneralSettingsViewModelKeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          IdentityVerificationViewModelHiltModule.IdentityVerificationViewModelProvidesModule.class,
          InteractiveMessagesModule.KeySetModule.class,
          com.obdavex.chat.app.KuaguoAppViewModelModule.EnabledModule.class,
          ActivityCBuilderEntryPointModule.class,
          ViewModelCBuilderEntryPointModule.class,
          LoginEntryViewModelModules.KeyModule.class,
          LoginIdentifierViewModelModules.KeyModule.class,
          com.obdavex.chat.feature.main.presentation.MainViewModelModule.MainViewModelKeyModule.class,
          MatchViewModelHiltModule.ViewModelKeyModule.class,
          MeViewModelModule.MeViewModelKeyModule.class,
          com.obdavex.chat.feature.message.search.presentation.MessageSearchViewModelModule.KeySetModule.class,
          MessageViewModelModule.MessageFeatureFlagModule.class,
          com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsViewModelModule.NoticeSettingsViewModelKeyModule.class,
          PointRecordsViewModelModule.PointRecordsFlagModule.class,
          com.obdavex.chat.feature.me.presentation.points.PointsViewModelModule.PointsFlagModule.class,
          com.obdavex.chat.feature.me.presentation.authentication.ProfileAuthenticationViewModelHiltModule.ProfileAuthenticationViewModelProvidesModule.class,
          ProfileViewModelHiltModule.ProfileViewModelEnabledModule.class,
          PublisherViewModelHiltModule.PublisherViewModelEnabledModule.class,
          PulseDetailViewModelHiltModule.PulseDetailViewModelEnabledModule.class,
          com.obdavex.chat.feature.pulse.presentation.topic.PulseTopicViewModelHiltModule.PulseTopicViewModelEnabledModule.class,
          PulseViewModelHiltModule.PulseViewModelEnabledModule.class,
          com.obdavex.chat.feature.registration.presentation.country.CountryPickerViewModelModule.CountryPickerViewModelFlagModule.class,
          RegistrationViewModelModule.ViewModelFlagModule.class,
          com.obdavex.chat.feature.report.presentation.ReportViewModelModule.ReportViewModelFlags.class,
          com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountViewModelModules.KeyModule.class,
          com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelViewModelHiltModules.BrabeVelKeyModule.class,
          com.obdavex.chat.feature.settings.presentation.SettingsViewModelModule.SettingsViewModelFlags.class,
          com.obdavex.chat.feature.message.systemnotice.presentation.SystemNoticeViewModelHiltModules.SystemNoticeKeyModule.class,
          com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterViewModelModule.TaskCenterFlagModule.class,
          com.obdavex.chat.feature.auth.presentation.code.VerifyCodeViewModelModule.IsEnabledModule.class,
          VipViewModelHiltModule.VipViewModelKeyModule.class,
          com.obdavex.chat.feature.me.presentation.wallet.WalletRecordsViewModelHiltModule.WalletRecordsViewModelKeyModule.class,
          com.obdavex.chat.feature.me.presentation.wallet.WalletViewModelHiltModule.WalletViewModelKeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedComponentManager gets this builder from SingletonC through the
    // retained-component builder entry point. It builds one component per retained activity and
    // keeps it across configuration changes, so @ActivityRetainedScoped objects survive rotation
    // but not the activity finishing. HiltWrapper_ActivitySavedStateHandleModule, installed above,
    // supplies the saved-state holder that Hilt_MainActivity sets up and clears through its
    // component manager in onCreate and onDestroy.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * This is a child of SingletonC directly, not of any activity component. Services therefore see
   * singleton bindings and their own, and nothing scoped to an activity or fragment.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          com.obdavex.chat.core.attribution.AttributionBindingModule.class,
          com.obdavex.chat.app.message.RegistrationModule.class,
          com.obdavex.chat.core.datastore.DataStoreModule.class,
          com.obdavex.chat.core.datastore.PreferencesBindingModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          com.obdavex.chat.core.network.NetworkModule.class,
          com.obdavex.chat.core.network.NetworkBindingsModule.class,
          com.obdavex.chat.core.media.ObjectStorageApiModule.class,
          com.obdavex.chat.core.session.SessionModule.class,
          ActivityRetainedCBuilderEntryPointModule.class,
          ServiceCBuilderEntryPointModule.class
      }
  )
  public abstract static class SingletonC implements KuaguoApplication_GeneratedInjector,
      app.push.PushReceiverEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Listing ViewWithFragmentC under subcomponents attaches it to whichever component installs this
   * module, which here is FragmentC.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderEntryPointModule {
    /**
     * This exposes the concrete builder under the ViewWithFragmentComponentBuilder type it extends, so code that asks for
     * that type gets a builder for this child.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * FragmentC attaches to ActivityC, which installs this module.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderEntryPointModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ViewC attaches to ActivityC, which installs this module.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderEntryPointModule {
    /**
     * ActivityC answers ViewComponentBuilderEntryPoint requests with this binding. Since only this
     * module binds ViewComponentBuilder here, the activity's graph has exactly one. A second
     * module binding the same type in ActivityC or an ancestor would make Dagger reject the graph
     * as a duplicate binding.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ViewModelC attaches to ActivityRetainedC, not ActivityC, so view models cannot see
   * activity-scoped bindings.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderEntryPointModule {
    /**
     * ActivityC implements HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, and as a
     * child of ActivityRetainedC it can see this binding. That is how the factory, running inside
     * an activity, gets a ViewModelC builder. The ViewModelC it builds still hangs under
     * ActivityRetainedC rather than under the ActivityC that passed the builder along. Because of
     * that, the view model's graph outlives that ActivityC across a rotation.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityC attaches to ActivityRetainedC, which installs this module.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderEntryPointModule {
    /**
     * This binding answers the builder request from ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint, which ActivityComponentManager makes each time an
     * activity is created. The bound type is the generic ActivityComponentBuilder, so the same
     * path serves every activity. This is why ActivityC has to carry every activity's injector
     * interface at once.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ActivityRetainedC attaches to SingletonC, which installs this module.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderEntryPointModule {
    /**
     * SingletonC exposes ActivityRetainedComponentBuilder through the retained-component builder
     * entry point, and this binding answers it. Each retained activity gets its own
     * ActivityRetainedC from a fresh build, while the singleton graph above it stays shared.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * ServiceC attaches to SingletonC, which installs this module.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceCBuilderEntryPointModule {
    /**
     * SingletonC's ServiceComponentBuilderEntryPoint returns ServiceComponentBuilder, and this
     * binding makes that type resolve to ServiceC.Builder. Because the module sits in the root, no
     * activity component stands between a service's component and SingletonC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}

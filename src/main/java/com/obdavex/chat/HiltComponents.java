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
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Holds the root injection component and its scoped children. Parentage comes from the builder
 * entry-point modules. SingletonC installs the ones for ActivityRetainedC and ServiceC.
 * ActivityRetainedC installs the ones for ActivityC and ViewModelC. ActivityC installs the ones
 * for FragmentC and ViewC. FragmentC installs the one for ViewWithFragmentC. A child sees every
 * binding of its ancestors, but never the reverse.
 */
public final class HiltComponents {
  /**
   * This is a child of FragmentC, so views built inside a fragment can reach fragment bindings as
   * well as activity and singleton ones. Views attached straight to an activity use ViewC instead
   * and see nothing fragment-scoped.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentC implements dagger.hilt.android.components.ViewWithFragmentComponent,
      dagger.hilt.internal.GeneratedComponent {
    /**
     * It declares no methods of its own, so all build steps come from dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder.
     * ViewWithFragmentCBuilderEntryPointModule exposes this builder under that type.
     */
    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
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
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentC implements dagger.hilt.android.components.FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      dagger.hilt.internal.GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    }
  }

  /**
   * This is a child of ActivityC, for views not hosted by a fragment. It sees activity and
   * singleton bindings only.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewC implements dagger.hilt.android.components.ViewComponent,
      dagger.hilt.internal.GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {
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
          AddProfileAssetViewModelModule.Binding.class,
          com.obdavex.chat.feature.settings.presentation.language.AppLanguageViewModelModule.AppLanguageViewModelBinding.class,
          com.obdavex.chat.feature.auth.presentation.area.AreaCodeViewModelModule.ViewModelBindingModule.class,
          AvatarVerificationViewModelHiltModule.AvatarVerificationViewModelBindsModule.class,
          BeautyViewModelModule.BeautyViewModelBindingModule.class,
          BlockedUsersViewModelModule.ViewModelBindingModule.class,
          BootstrapViewModelModule.BootstrapViewModelBindingModule.class,
          CallViewModelHiltModule.CallViewModelBindingModule.class,
          com.obdavex.chat.feature.me.presentation.cash.CashRecordsViewModelHiltModule.CashRecordsViewModelBindsModule.class,
          CashViewModelHiltModule.CashViewModelBindsModule.class,
          ChatTranslationSettingsModule.ChatTranslationBindingModule.class,
          ChatViewModelHiltModule.ChatViewModelBindingModule.class,
          EditProfileAssetsHiltModule.EditProfileAssetsBindingModule.class,
          EditProfileBasicViewModelModule.Binding.class,
          EditProfileEducationViewModelModule.Binding.class,
          com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModelModule.EditProfileFamilyBindingModule.class,
          com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionViewModelModule.EditProfileIntroductionBindingModule.class,
          EditProfileViewModelHiltModule.EditProfileViewModelBindingModule.class,
          com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkViewModelModule.EditProfileWantToTalkBindingModule.class,
          EditProfileWorkHiltModule.ViewModelFactoryBindingModule.class,
          FeaturedMemberViewModelModule.FeaturedMemberViewModelBinding.class,
          GeneralSettingsViewModelModule.GeneralSettingsViewModelBinding.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          IdentityVerificationViewModelHiltModule.IdentityVerificationViewModelBindsModule.class,
          InteractiveMessagesModule.ViewModelBindings.class,
          com.obdavex.chat.app.KuaguoAppViewModelModule.ViewModelBindingModule.class,
          LoginEntryViewModelModules.BindsModule.class,
          LoginIdentifierViewModelModules.BindsModule.class,
          com.obdavex.chat.feature.main.presentation.MainViewModelModule.MainViewModelBindingModule.class,
          MatchViewModelHiltModule.ViewModelBindingModule.class,
          MeViewModelModule.MeViewModelBindingModule.class,
          com.obdavex.chat.feature.message.search.presentation.MessageSearchViewModelModule.ViewModelBindings.class,
          MessageViewModelModule.MessageBindingModule.class,
          com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsViewModelModule.NoticeSettingsViewModelBinding.class,
          PointRecordsViewModelModule.PointRecordsViewModelBinding.class,
          com.obdavex.chat.feature.me.presentation.points.PointsViewModelModule.PointsViewModelBinding.class,
          com.obdavex.chat.feature.me.presentation.authentication.ProfileAuthenticationViewModelHiltModule.ProfileAuthenticationViewModelBindsModule.class,
          ProfileViewModelHiltModule.ProfileViewModelBindingModule.class,
          PublisherViewModelHiltModule.PublisherViewModelBindsModule.class,
          PulseDetailViewModelHiltModule.PulseDetailViewModelBindsModule.class,
          com.obdavex.chat.feature.pulse.presentation.topic.PulseTopicViewModelHiltModule.PulseTopicViewModelBindsModule.class,
          PulseViewModelHiltModule.PulseViewModelBindsModule.class,
          com.obdavex.chat.feature.registration.presentation.country.CountryPickerViewModelModule.CountryPickerViewModelBindingModule.class,
          RegistrationViewModelModule.ViewModelBindingModule.class,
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
  @dagger.hilt.android.scopes.ViewModelScoped
  public abstract static class ViewModelC implements dagger.hilt.android.components.ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      dagger.hilt.internal.GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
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
          z7.f_2.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderEntryPointModule.class,
          ViewCBuilderEntryPointModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityC implements MainActivityInjector,
      LegalDocumentActivityComponent,
      dagger.hilt.android.components.ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      dagger.hilt.internal.GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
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
          dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule.class,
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
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements dagger.hilt.android.components.ActivityRetainedComponent,
      dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      dagger.hilt.internal.GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    }
  }

  /**
   * This is a child of SingletonC directly, not of any activity component. Services therefore see
   * singleton bindings and their own, and nothing scoped to an activity or fragment.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceC implements dagger.hilt.android.components.ServiceComponent,
      dagger.hilt.internal.GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    }
  }

  @javax.inject.Singleton
  @javax.inject.Singleton
  @Component(
      modules = {
          dagger.hilt.android.internal.modules.ApplicationContextModule.class,
          z4.a_2.class,
          U4.a_2.class,
          Y4.a_2.class,
          a4.g_2.class,
          W3.e_2.class,
          W3.f_2.class,
          i4.e_2.class,
          com.obdavex.chat.core.attribution.AttributionModule.class,
          com.obdavex.chat.app.message.MessageAppModule.class,
          D4.c_2.class,
          d4.j_2.class,
          d4.k_2.class,
          com.obdavex.chat.core.datastore.DataStoreModule.class,
          com.obdavex.chat.core.datastore.DataStoreBindingsModule.class,
          dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          f4.a_2.class,
          f4.b_2.class,
          j4.d_2.class,
          com.obdavex.chat.core.network.NetworkModule.class,
          com.obdavex.chat.core.network.NetworkBindingsModule.class,
          com.obdavex.chat.core.media.MediaModule.class,
          Z3.a_2.class,
          Z3.b_2.class,
          s4.a_2.class,
          com.obdavex.chat.core.session.SessionModule.class,
          g5.a_2.class,
          ActivityRetainedCBuilderEntryPointModule.class,
          ServiceCBuilderEntryPointModule.class,
          H4.a_2.class,
          L4.a_2.class,
          Q4.a_2.class,
          d5.a_2.class,
          i5.a_2.class,
          m4.a_2.class,
          t5.a_2.class,
          y5.a_2.class,
          B5.a_2.class,
          B5.b_2.class,
          E5.a_2.class,
          l5.a_2.class,
          H5.a_2.class,
          q5.a_2.class
      }
  )
  public abstract static class SingletonC implements KuaguoApplication_GeneratedInjector,
      u4.a_2,
      dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      dagger.hilt.components.SingletonComponent,
      dagger.hilt.internal.GeneratedComponent {
  }

  /**
   * Listing ViewWithFragmentC under subcomponents attaches it to whichever component installs this
   * module, which here is FragmentC.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  public interface ViewWithFragmentCBuilderEntryPointModule {
    /**
     * This exposes the concrete builder under the dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder type it extends, so code that asks for
     * that type gets a builder for this child.
     */
    @Binds
    dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * FragmentC attaches to ActivityC, which installs this module.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  public interface FragmentCBuilderEntryPointModule {
    @Binds
    dagger.hilt.android.internal.builders.FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ViewC attaches to ActivityC, which installs this module.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  public interface ViewCBuilderEntryPointModule {
    @Binds
    dagger.hilt.android.internal.builders.ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ViewModelC attaches to ActivityRetainedC, not ActivityC, so view models cannot see
   * activity-scoped bindings.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  public interface ViewModelCBuilderEntryPointModule {
    @Binds
    dagger.hilt.android.internal.builders.ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityC attaches to ActivityRetainedC, which installs this module.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  public interface ActivityCBuilderEntryPointModule {
    @Binds
    dagger.hilt.android.internal.builders.ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ActivityRetainedC attaches to SingletonC, which installs this module.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  public interface ActivityRetainedCBuilderEntryPointModule {
    @Binds
    dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * ServiceC attaches to SingletonC, which installs this module.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  public interface ServiceCBuilderEntryPointModule {
    @Binds
    dagger.hilt.android.internal.builders.ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}

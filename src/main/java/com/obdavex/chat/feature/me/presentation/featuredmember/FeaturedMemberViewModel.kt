/*
 * Holds the featured-member screen state in one MutableStateFlow exposed as uiState, and sends
 * one-off results (apply failure, settings saved, save failure) through a buffered channel read as
 * events. Member data comes from the repository through load, which runs on retryLoad or after an
 * apply that returns Active. The customer-service id is kept in step with the app config flow
 * collected in init. Price selection and the auto-greet switch only edit the in-memory member, and
 * saveSettings submits them.
 */
package com.obdavex.chat.feature.me.presentation.featuredmember

import com.obdavex.chat.feature.me.presentation.toMessage
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.me.data.FeaturedMemberRepository
import com.obdavex.chat.feature.me.model.FeaturedMemberStatus
import com.obdavex.chat.feature.me.model.FeaturedPriceType
import app.config.AgreementLinks
import app.config.AppConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FeaturedMemberViewModel @Inject constructor(
    private val repository: FeaturedMemberRepository,
    private val appConfigRepository: AppConfigRepository,
    agreementUrls: AgreementLinks,
) : ViewModel() {

    // region UI 状态（单一数据源）

    /**
     * 表示应用用户认证（APPLY）的 UI 状态。
     */
    private val _state = MutableStateFlow(FeaturedMemberUiState(agreementUrl = agreementUrls.featuredAgreementUrl))


    /**
     * 向外暴露的响应式状态流，供 UI 层使用。
     */
    val uiState: StateFlow<FeaturedMemberUiState> = _state.asStateFlow()

    // region 事件通道
    private val _events = Channel<FeaturedMemberEvent>(Channel.BUFFERED)

    /**
     * 供 UI 层观察的单次事件流。
     */
    val events = _events.receiveAsFlow()
    // endregion

    //region 一次性操作的 Job（防重复触发）
    private var loadJob: Job? = null
    /**
     * apply and saveSettings each pair their Job with a busy flag in the state, so a second tap is
     * ignored both while the coroutine runs and before it is seen as active.
     */
    private var applyJob: Job? = null
    private var saveJob: Job? = null

    /**
     * This collection lasts as long as viewModelScope, so every config emission rewrites
     * customerServiceUserId, and a null config gives an empty string.
     */
    init {
        viewModelScope.launch {
            appConfigRepository.config.collect { config ->
                _state.update { it.copy(customerServiceUserId = config?.customerServiceUserNum.orEmpty()) }
            }
        }
    }
//endregion

    //region 页面操作
    /**
     * 加载认证页面初始数据（APPLY）。
     */
    private fun load() {
        // A call made while a load is still running is dropped, so retryLoad and the reload after
        // apply cannot run two requests at once.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            // On failure the state is left as it was, and the previously loaded member stays
            // shown.
            when (val result = repository.load()) {
                is ApiResult.Success -> _state.update { it.copy(member = result.data) }
                is ApiResult.Failure -> Unit
            }
        }
    }

    /**
     * 发起用户认证（APPLY）申请；Active 用于直接刷新会员状态，其他状态仅更新当前申请提交结果。
     */
    fun apply() {
            // Applying needs a loaded member whose canApply is true; otherwise the call does
            // nothing and isSubmitting is not touched.
            val member = _state.value.member ?: return
            if (!member.canApply) return
            if (applyJob?.isActive == true) return
            if (_state.value.isSubmitting) return

            // isSubmitting is set before the launch, and each result branch clears it again.
            _state.update { it.copy(isSubmitting = true) }
            applyJob = viewModelScope.launch {
                when (val result = repository.apply()) {
                    is ApiResult.Success -> {
                        val status = result.data
                        // A null status keeps the current member unchanged; otherwise only its
                        // status is replaced.
                        _state.update { current ->
                            current.copy(
                                member = if (status != null) current.member?.copy(status = status) else current.member,
                                isSubmitting = false,
                            )
                        }
                        // Only Active triggers a full reload. Other statuses rely on the status
                        // copy made above.
                        if (status == FeaturedMemberStatus.Active) {
                            load()
                        }
                    }

                    is ApiResult.Failure -> {
                        _state.update { current -> current.copy(isSubmitting = false) }
                        _events.send(FeaturedMemberEvent.ApplyFailed(result.error.toMessage()))
                    }

                }
            }
    }

        /**
         * 重新加载 APPLY 页面数据。
         */
        fun retryLoad() {
            load()
        }

        /**
         * 保存所有价格设置与「自动向新用户发起会话」开关。
         * 将当前 UI 中每个价格项选中的档位汇总为 tiers 映射，连同开关状态一并提交。
         */
        fun saveSettings() {
            val member = _state.value.member ?: return
            if (saveJob?.isActive == true) return // 防重复提交
            if (_state.value.isSaving) return

            // Builds one entry per price setting, mapping its type to the level of the first
            // selected option. For example, with options [unselected, selected at level 2], the
            // entry is type to 2; with nothing selected, the value is null.
            val tiers = member.priceSettings.associate { settings ->
                settings.type to settings.options.firstOrNull { it.selected }?.level
            }
            _state.update { it.copy(isSaving = true) }
            saveJob = viewModelScope.launch {
                // The switch value comes from the member snapshot taken when saveSettings was
                // called, not from the state at the time of the request.
                val autoGreet = member.autoGreetNewUsers
                when (val result = repository.saveSettings(tiers, autoGreet)) {
                    is ApiResult.Success -> {
                        _state.update { it.copy(isSaving = false) }
                        _events.send(FeaturedMemberEvent.SettingsSaved)
                    }

                    is ApiResult.Failure -> {
                        _state.update { it.copy(isSaving = false) }
                        _events.send(FeaturedMemberEvent.SaveFailed(result.error.toMessage()))
                    }
                }
            }
        }

        /**
         * 选中某个价格设置中的指定档位。
         *
         * @param type 价格设置类型。
         * @param index 要选中的档位索引。
         */
        fun selectPriceOption(type: FeaturedPriceType, index: Int) {
            val member = _state.value.member ?: return
            val settings = member.priceSettings?.firstOrNull { it.type == type } ?: return
            // An index outside the options list, or an option that is locked, leaves the state
            // unchanged.
            val target = settings.options.getOrNull(index) ?: return
            if (target.locked) return

            // The update works on the member current at update time, so an earlier snapshot check
            // cannot overwrite newer changes.
            _state.update { current ->
                val currentMember = current.member ?: return@update current
                current.copy(
                    member = currentMember.copy(
                        priceSettings = currentMember.priceSettings.map { item ->
                            if (item.type != type) item else item.copy(
                                options = item.options.mapIndexed { i, option ->
                                    option.copy(selected = i == index)
                                }
                            )
                        }
                    )
                )
            }
        }

        /**
         * 更新「自动向新进用户发起会话」开关。
         */
        fun setAutoRenew(enabled: Boolean) {
            // This only changes autoGreetNewUsers in memory and does nothing before a member is
            // loaded; saveSettings sends the value.
            _state.update { current ->
                val member = current.member ?: return@update current
                current.copy(member = member.copy(autoGreetNewUsers = enabled))
            }
        }

        /**
         * 跳转到用户认证（APPLY）页面的认证条件。
         */
        fun showConditions() {
            // Only the step changes; member data and flags are kept.
            _state.update { it.copy(applyStep = FeaturedApplyStep.Conditions) }
        }
    //endregion

}
// endregion

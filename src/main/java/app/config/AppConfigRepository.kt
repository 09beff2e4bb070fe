/*
 * Holds the single app-wide configuration in a StateFlow that starts as null until setConfig
 * supplies a value. Every other mutator copies the current value, so before setConfig they leave
 * it null. Observers collect config to see each change.
 */
package app.config

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class AppConfigRepository @Inject constructor() {
    private val configState = MutableStateFlow<AppConfig?>(null)
    val config: StateFlow<AppConfig?> = configState.asStateFlow()

    fun setConfig(config: AppConfig) {
        configState.value = config
    }

    fun clearConfig() {
        // Blanks only the four user identity fields, while translateSystemLanguage and every other
        // field keep their values.
        configState.update { it?.copy(userNum = "", nickname = "", avatar = "", gender = "") }
    }

    fun updateUserInfo(userNum: String, nickname: String, avatar: String, gender: String) {
        // update reapplies its lambda if another thread changed the value first, so concurrent
        // field updates don't overwrite each other's writes.
        configState.update { it?.copy(userNum = userNum, nickname = nickname, avatar = avatar, gender = gender) }
    }

    fun updateAvatar(avatar: String) {
        configState.update { it?.copy(avatar = avatar) }
    }

    fun updateGender(gender: String) {
        configState.update { it?.copy(gender = gender) }
    }

    fun updateNickname(nickname: String) {
        configState.update { it?.copy(nickname = nickname) }
    }

    fun updateLanguage(language: String) {
        configState.update { it?.copy(translateSystemLanguage = language) }
    }
}

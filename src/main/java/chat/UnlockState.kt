package chat

/**
 * State of media unlocking.
 */
sealed interface UnlockState {
    /** Media is unlocked, with an optional destroy time. */
    data class Unlocked(val destroyAtMillis: Long?) : UnlockState

    /** A recharge is needed before unlocking. */
    data class RechargeRequired(val message: String?) : UnlockState
}

/*
 * Sealed set of chat destinations: C2cTarget by user, RoomTarget by room, ModuleTarget by module.
 */
package app.chat.im

sealed interface ChatTarget {
    data class C2cTarget(val userId: String) : ChatTarget
    data class RoomTarget(val roomId: String) : ChatTarget
    data class ModuleTarget(val moduleId: String) : ChatTarget
}

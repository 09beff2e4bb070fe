/*
 * Sealed destinations inside the main area; only Chat and GroupDetail carry an identifier string.
 */
package app.navigation

sealed interface HomeRoute {
    data object Messages : HomeRoute
    data object CuratedUsers : HomeRoute
    data object ViewedMe : HomeRoute
    data class Chat(val otherUserNum: String) : HomeRoute
    data class GroupDetail(val groupId: String) : HomeRoute
}

/*
 * Sealed set of top-level destinations; Main holds an optional HomeRoute in pendingPush, null by
 * default.
 */
package app.navigation

sealed interface AuthRoute {
    data object Login : AuthRoute
    data object Registration : AuthRoute
    data class Main(val pendingPush: HomeRoute? = null) : AuthRoute
    /**
     * Both canRestore and canAppeal default to false unless passed.
     */
    data class Restricted(
        val userStatus: Int,
        val message: String,
        val customerServiceUserNum: String,
        val canRestore: Boolean = false,
        val canAppeal: Boolean = false
    ) : AuthRoute
}

// Stand-in for the uni-app host's JS console (io.dcloud.uts.console): prints to standard output and error.
package io.dcloud.uts

@Suppress("ClassName")
object console {
    fun log(vararg args: Any?) {
        println(args.joinToString(" ") { if (it is String) it else stringify(it) })
    }

    fun error(vararg args: Any?) {
        System.err.println(args.joinToString(" ") { if (it is String) it else stringify(it) })
    }
}

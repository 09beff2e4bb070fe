package analytics

/**
 * An analytics SDK. preInitialize may run before privacy consent; initialize only after it.
 */
interface AnalyticsBackend {
    fun preInitialize()

    fun initialize()
}

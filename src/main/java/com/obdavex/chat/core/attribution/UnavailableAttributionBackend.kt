/*
 * Fallback AttributionRegistry that does no attribution work and reports a failed result with no
 * cause for each provider involved in a call.
 */
package com.obdavex.chat.core.attribution

object UnavailableAttributionBackend : AttributionRegistry {
    override fun getIdentifier(): String = ""

    override fun initialize(): List<AttributionProviderResult> {
        return allUnavailableResults()
    }

    override fun collectFromProviders(
        candidates: Set<AttributionProvider>,
    ): List<AttributionProviderResult> {
        // One result per requested provider, so an empty set gives an empty list.
        return candidates.map(::unavailableResult)
    }

    override fun collectFromInstalled(
        providers: Set<AttributionProvider>,
    ): List<AttributionProviderResult> {
        return providers.map(::unavailableResult)
    }

    override fun resolveAttributions(
        purchase: AttributionPurchase,
    ): List<AttributionProviderResult> {
        return allUnavailableResults()
    }

    private fun unavailableResult(provider: AttributionProvider): AttributionProviderResult {
        return AttributionProviderResult(
            provider = provider,
            success = false,
            cause = null,
        )
    }

    /**
     * Covers every AttributionProvider entry. For example, three entries give three failed
     * results, whatever the caller passed.
     */
    private fun allUnavailableResults(): List<AttributionProviderResult> {
        return AttributionProvider.entries.map(::unavailableResult)
    }
}

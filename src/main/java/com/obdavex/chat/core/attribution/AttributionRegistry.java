package com.obdavex.chat.core.attribution;

import java.util.List;
import java.util.Set;

/**
 * Every method, initialize included, answers with a list of AttributionProviderResult, so callers
 * handle each path the same way.
 */
public interface AttributionRegistry {
    @T9.k_2
    String getIdentifier();

    @T9.k_2
    List<AttributionProviderResult> collectFromProviders(@T9.k_2 Set<? extends AttributionProvider> candidates);

    @T9.k_2
    List<AttributionProviderResult> collectFromInstalled(@T9.k_2 Set<? extends AttributionProvider> providers);

    @T9.k_2
    List<AttributionProviderResult> resolveAttributions(@T9.k_2 AttributionPurchase purchase);

    @T9.k_2
    List<AttributionProviderResult> initialize();
}

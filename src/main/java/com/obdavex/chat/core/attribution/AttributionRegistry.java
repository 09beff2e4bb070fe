/*
 * Contract for gathering attribution results as lists of AttributionProviderResult, drawn either
 * from a supplied set of providers, from installed ones, or for one purchase. An initialize step
 * also yields such results, and an identifier string names the registry.
 */
package com.obdavex.chat.core.attribution;

import java.util.List;
import java.util.Set;

public interface AttributionRegistry {
    @org.jetbrains.annotations.NotNull
    String getIdentifier();

    @org.jetbrains.annotations.NotNull
    List<AttributionProviderResult> collectFromProviders(@org.jetbrains.annotations.NotNull Set<? extends AttributionProvider> candidates);

    @org.jetbrains.annotations.NotNull
    List<AttributionProviderResult> collectFromInstalled(@org.jetbrains.annotations.NotNull Set<? extends AttributionProvider> providers);

    @org.jetbrains.annotations.NotNull
    List<AttributionProviderResult> resolveAttributions(@org.jetbrains.annotations.NotNull AttributionPurchase purchase);

    @org.jetbrains.annotations.NotNull
    List<AttributionProviderResult> initialize();
}

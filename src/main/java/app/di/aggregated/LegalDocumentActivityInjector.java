/*
 * Records the legal document activity's generated injector as an ActivityComponent entry point,
 * through which Hilt injects the activity's fields.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ActivityComponent", entryPoints = "com.obdavex.chat.core.ui.web.LegalDocumentActivity_GeneratedInjector")
public class LegalDocumentActivityInjector {
}

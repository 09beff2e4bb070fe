package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Uses entryPoints, not modules, letting ActivityComponent inject the legal document activity.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityComponent", entryPoints = "com.obdavex.chat.core.ui.web.LegalDocumentActivity_GeneratedInjector")
public class LegalDocumentActivityInjector {
}

package hilt.root;

import dagger.hilt.android.HiltAndroidApp;

/** Hilt aggregated root marker pointing at the application class. */
@dagger.hilt.internal.aggregatedroot.AggregatedRoot(
        originatingRoot = "com.obdavex.chat.KuaguoApplication",
        originatingRootPackage = "com.obdavex.chat",
        originatingRootSimpleNames = "KuaguoApplication",
        root = "com.obdavex.chat.KuaguoApplication",
        rootAnnotation = HiltAndroidApp.class,
        rootComponentPackage = "dagger.hilt.components",
        rootComponentSimpleNames = "SingletonComponent",
        rootPackage = "com.obdavex.chat",
        rootSimpleNames = "KuaguoApplication"
)
public class HiltAppRoot {
}

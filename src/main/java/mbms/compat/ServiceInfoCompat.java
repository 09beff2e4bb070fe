/*
 * Looks up the display name of an MBMS service in the language that best fits the device's locale
 * settings. The outer method gates on API level, and the nested class holds the API 28 calls, so
 * code running on older platforms does not reach them.
 */
package mbms.compat;

import android.content.Context;
import android.os.Build;
import android.telephony.mbms.ServiceInfo;

import java.util.Locale;
import java.util.Set;

import androidx.annotation.RequiresApi;

public final class ServiceInfoCompat {

    /**
     * Returns null below API 28 and whenever no name can be matched, so callers must handle null.
     */
    public static CharSequence getServiceLocalizedName(Context context, ServiceInfo serviceInfo) {
        if (Build.VERSION.SDK_INT >= 28) {
            return ServiceInfoApi28.getLocalizedName(context, serviceInfo);
        }
        return null;
    }

    @RequiresApi(28)
    public static class ServiceInfoApi28 {

        // Returns the service name for the first named-content locale that matches the device locales.
        public static CharSequence getLocalizedName(Context context, ServiceInfo serviceInfo) {
            Set<Locale> namedContentLocales = serviceInfo.getNamedContentLocales();
            // With no named locales there is no name to choose from, so the method returns early.
            if (namedContentLocales.isEmpty()) {
                return null;
            }
            String[] languageTags = new String[namedContentLocales.size()];
            int i = 0;
            for (Locale locale : serviceInfo.getNamedContentLocales()) {
                languageTags[i] = locale.toLanguageTag();
                i++;
            }
            // Example: names exist for en-US and fr-FR, so the tags are [en-US, fr-FR]. If the
            // device's locale list matches fr-FR first, that locale is returned and its name is
            // looked up.
            Locale firstMatch = context.getResources().getConfiguration().getLocales().getFirstMatch(languageTags);
            if (firstMatch == null) {
                return null;
            }
            return serviceInfo.getNameForLocale(firstMatch);
        }
    }
}

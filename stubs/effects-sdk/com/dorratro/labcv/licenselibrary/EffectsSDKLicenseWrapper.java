// Stand-in for the beauty-effects SDK's licence check: like any licence stand-in here it always refuses.
package com.dorratro.labcv.licenselibrary;

public class EffectsSDKLicenseWrapper {
    public static final int LICENSE_REFUSED = -1;

    public static int checkLicense(String licensePath, EffectsSDKLicenseInterface.LICENSE_FUNCTION_NAME function, boolean online) {
        return LICENSE_REFUSED;
    }
}

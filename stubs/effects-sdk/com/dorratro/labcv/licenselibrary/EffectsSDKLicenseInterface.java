// Stand-in for the beauty-effects SDK's licence interface: the functions a licence covers.
package com.dorratro.labcv.licenselibrary;

public interface EffectsSDKLicenseInterface {
    enum LICENSE_FUNCTION_NAME { EFFECT }
}

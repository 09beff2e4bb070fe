/*
 * Persists a device identifier in private SharedPreferences whose file name is this class's
 * package name, under the key held in keyName.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceIdStore {

    public SharedPreferences preferences;

    public String packageName;

    public String keyName = "YSD_DEVICE_ID";

    public DeviceIdStore(Context context) {
        packageName = DeviceIdStore.class.getPackage().getName();
        preferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
    }

    public boolean saveDeviceId(String deviceId) {
        return putValue(keyName, deviceId);
    }

    public boolean putValue(String key, String value) {
        SharedPreferences.Editor edits = preferences.edit();
        edits.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded, which saveDeviceId
        // passes back to its caller.
        return edits.commit();
    }
}

/*
 * Keeps process-wide SDK state in static fields. init fills a fresh SdkInfo with fixed name,
 * version and platform values, plus the device model and an id from util.DeviceInfo.getDeviceId.
 * setUserId stores the current user id. config stays null until init runs, and each call to init
 * replaces it.
 */
package veltatia;

import android.content.Context;
import android.os.Build;

public class VeltaTiaManager {

    public static VeltaTiaManager instance = new VeltaTiaManager();

    public static SdkInfo config;

    public static String userId;

    public static void init(Context _context, boolean needLog) {


        config = new SdkInfo();
        config.name = "YsdVeltaTia";
        config.version = "2.1.0";
        config.platform = "Android";
        config.deviceModel = Build.MODEL;
        config.deviceId = util.DeviceInfo.getDeviceId(_context);

    }





    public static class SdkInfo {
        public String name;
        public String version;
        public String platform;
        public String deviceModel;
        public String deviceId;
    }


    public static void setUserId(String userId) {
        VeltaTiaManager.userId = userId;
    }
}

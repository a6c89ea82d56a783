/*
 * Tells whether the app may change system settings, asking the platform only from Marshmallow on.
 */
package app.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class WriteSettingsPermission {

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean canWriteSettings(Context context) {
        if (SdkVersion.isAtLeastMarshmallow()) {
            return Settings.System.canWrite(context);
        } else {
            // Older releases lack Settings.System.canWrite, so writing is treated as permitted.
            return true;
        }
    }
}

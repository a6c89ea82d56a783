/*
 * Reports whether the device runs API level 23 (Marshmallow) or newer.
 */
package app.compat;

import android.os.Build;

public class SdkVersion {
    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

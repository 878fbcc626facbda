/*
 * Stand-in for the WeChat pay module's Util, which no registry serves: only the member that
 * WXPayEntryActivity calls, reading the app id from the application's meta-data.
 */
package com.uzmap.pkg.uzmodules.uzWxPay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Util {
    /**
     * The WeChat app id under "wx_app_id" in the application's meta-data, or null.
     */
    public static String getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("wx_app_id");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

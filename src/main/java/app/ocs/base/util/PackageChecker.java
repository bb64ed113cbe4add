package app.ocs.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageChecker {

    private static final String TAG = "PackageChecker";

    /**
     * check if app is installed.
     * @param context context used to query the package manager
     * @param packageName package to look up
     * @return true if the package was found with a non-zero uid
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Stays 0 when the package is not found, so 0 serves as the not-installed marker.
        int oocUid = 0;
        try {
            // Only NameNotFoundException is caught. Any other exception, such as one from a null
            // context, propagates.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA);
            oocUid = info.uid;
        }catch (PackageManager.NameNotFoundException e){
            OcsLog.logInfo(TAG, "OCS not found");
        }
        // A found package whose uid is 0 is also reported as not installed.
        boolean isInstalled = oocUid !=0;
        return isInstalled;
    }

}

/*
 * Gets an identifier by binding to a service in another package and making one binder call to it.
 * isSupported builds the bind intent and blocks in OaidServiceConnection.bindAndWait until the
 * service connects; getOAID works only after that, because it needs the proxy the connection
 * holds. The call sends this app's package name, the SHA1 hex of its first signing certificate and
 * the key "OUID", with getVersion as the transaction code. The cached result, the install-check
 * flags and the connect latch are static and shared by every instance.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

public class IntentOaidProvider implements OaidProvider {
    private String targetPackage;
    private String targetClass;
    private String targetAction;
    private String interfaceDescriptor;
    private OaidServiceConnection connection;
    private String packageName;
    private String signatureHash;
    private static String cachedOaid;
    private static boolean checked;
    /**
     * Count of 1: after the first onServiceConnected counts it down, every later await on it
     * returns at once.
     */
    private static final CountDownLatch connectLatch = new CountDownLatch(1);
    private static boolean installed;

    public IntentOaidProvider(String targetPackage, String targetClass, String targetAction, String interfaceDescriptor) {
        this.targetPackage = targetPackage;
        this.targetClass = targetClass;
        this.targetAction = targetAction;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    @Override
    public boolean isSupported(Context context) {
        if ((context == null) || TextUtils.isEmpty(this.targetPackage)) {
            return false;
        }
        // Created once and reused; once its proxy exists, bindAndWait returns without binding
        // again.
        if (this.connection == null) {
            this.connection = new OaidServiceConnection(this.interfaceDescriptor, connectLatch);
        }
        boolean support = false;
        Intent intent = new Intent();
        // Without a class name the intent names only the package and its action; with one it names
        // the exact service component.
        if (TextUtils.isEmpty(this.targetClass)) {
            intent.setPackage(this.targetPackage);
        } else {
            ComponentName componentName = new ComponentName(this.targetPackage, this.targetClass);
            intent.setComponent(componentName);
        }
        if (!TextUtils.isEmpty(this.targetAction)) {
            intent.setAction(this.targetAction);
        }
        // Blocks until the service connects, so OaidManager calls this from a worker thread rather
        // than the main thread, which delivers the connection callback.
        support = this.connection.bindAndWait(context, intent);
        return support;
    }

    @Override
    public boolean init(Context context) {
        // checked and installed are static, so a cached answer from one instance holds for all of
        // them.
        if (checked) {
            return installed;
        }
        if ((context == null) || TextUtils.isEmpty(this.targetPackage)) {
            installed = false;
        } else {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(this.targetPackage, 0);
                // On API 28 and above the long version code is used and the result is returned
                // without setting checked or installed, so the lookup runs again on each call;
                // below 28 the int versionCode result is cached.
                if (Build.VERSION.SDK_INT >= 28) {
                    return (packageInfo != null) && (packageInfo.getLongVersionCode() >= 1);
                } else {
                    installed = (packageInfo != null) && (packageInfo.versionCode >= 1);
                }
            } catch (Throwable e) {
                // getPackageInfo throws when the package is not installed, which lands here as not
                // installed.
                return false;
            }
        }
        checked = true;
        return installed;
    }

    public String getIdKey() {
        return "OUID";
    }

    public int getVersion() {
        return 1;
    }

    public String getSignatureHash(Context context) {
        // Computed once; if the lookup fails or no signatures exist, signatureHash stays empty and
        // the next call tries again.
        if (TextUtils.isEmpty(this.signatureHash)) {
            try {
                this.packageName = getAppPackage(context);
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES);
                Signature[] signs = packageInfo.signatures;
                if ((signs != null) && (signs.length > 0)) {
                    Signature signature = signs[0];
                    byte[] signBytes = signature.toByteArray();
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    byte[] publicKey = md.digest(signBytes);
                    StringBuilder hexString = new StringBuilder();
                    for (byte aPublicKey : publicKey) {
                        // OR-ing with 0x100 makes every value three hex digits, so substring(1, 3)
                        // yields exactly two: byte 0x0A gives 0x10A, "10a", then "0a"; byte -1
                        // gives 0x1FF, then "ff".
                        String appendString =
                                Integer.toHexString(0xFF & aPublicKey | 0x100).substring(1, 3);
                        hexString.append(appendString);
                    }
                    this.signatureHash = hexString.toString();
                }
            } catch (Throwable e) {
            }
        }
        return this.signatureHash;
    }

    @Override
    public String getOAID(Context context) {
        if (TextUtils.isEmpty(cachedOaid)) {
            // Without a proxy from an earlier successful isSupported, this returns whatever is
            // cached, possibly null.
            if ((this.connection != null) && (this.connection.getProxy() != null)) {
                try {
                    cachedOaid = this.connection.getProxy().callService(
                            getAppPackage(context), getSignatureHash(context), this.getIdKey(), getVersion());
                    // The service is unbound only after a non-empty answer, so an empty reply
                    // keeps the binding for another attempt.
                    if (!TextUtils.isEmpty(cachedOaid)) {
                        context.unbindService(this.connection);
                    }
                } catch (Throwable e) {
                }
            }
        }
        return cachedOaid;
    }

    public String getAppPackage(Context context) {
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = context.getPackageName();
        }
        return this.packageName;
    }

    public String getOaidFallback(Context context) {
        return null;
    }

    public String getAlternateOaid(Context context) {
        return null;
    }
}

/*
 * Queries PackageManager about installed packages, about components declared in the calling app's
 * own manifest, and about APK files on disk. Most methods turn NameNotFoundException into a null
 * or false result instead of throwing.
 */
package com.lorlator.safe.sysinfo;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.lorlator.safe.util.Base64Cipher;

import java.util.List;

public final class PackageUtils {
    private static final String[] presetValues = {Base64Cipher.decrypt("", ""),
            Base64Cipher.decrypt("", "")};

    private static List<String> names = null;
    private static String lastValue = null;

    private PackageUtils() {

    }

    /**
     * Returns null when packageName is null or the package isn't installed. The label comes from
     * ApplicationInfo, and the version name and uid come from PackageInfo.
     */
    public static AppInfo getAppInfo(Context context, String packageName, boolean withSignature) {
        AppInfo appInfo = null;
        try {
            if (packageName != null) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                appInfo = new AppInfo();
                appInfo.label = packageManager.getApplicationLabel(applicationInfo).toString();
                appInfo.versionName = packageInfo.versionName;
                appInfo.uid = packageInfo.applicationInfo.uid;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return appInfo;
    }

    public static boolean isComponentDeclared(Context context, ComponentName component, int type) {
        // Only the class name is passed on, so the package part of the ComponentName is ignored.
        // The lookup always checks the calling app's own package.
        return isComponentDeclared(context, component.getClassName(), type);
    }

    public static boolean isInstalled(Context context, String pkgName) {
        boolean installed;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Installation is judged only by whether getPackageInfo throws NameNotFoundException.
            packageManager.getPackageInfo(pkgName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException ignored) {
            installed = false;
        }

        return installed;
    }

    // type: 1 = activity, 2 = service, 3 = receiver
    public static boolean isComponentDeclared(Context context, String className, int type) {
        // Names are compared exactly with the fully qualified names from the app's own manifest.
        // Any type other than 1, 2 or 3 returns false. Receivers are reported as ActivityInfo
        // entries.
        boolean flag = false;

        try {
            if (type == 1) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_ACTIVITIES);
                // The component arrays are null when the manifest declares none of that kind.
                if (packageInfo.activities != null) {
                    for (ActivityInfo info : packageInfo.activities) {
                        if (info.name.equals(className)) {
                            flag = true;
                            break;
                        }
                    }
                }
                return flag;
            }
            if (type == 3) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(),
                        PackageManager.GET_RECEIVERS);
                if (packageInfo.receivers != null) {
                    for (ActivityInfo info : packageInfo.receivers) {
                        if (info.name.equals(className)) {
                            flag = true;
                            break;
                        }
                    }
                }
                return flag;
            }

            if (type == 2) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_SERVICES);
                if (packageInfo.services != null) {
                    for (ServiceInfo info : packageInfo.services) {
                        if (info.name.equals(className)) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return flag;
    }

    public static String[] getRequestedPermissions(Context context, String packageName) {
        String[] permissions = null;
        try {
            if (packageName != null) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                        PackageManager.GET_PERMISSIONS);
                // Null when the package requests no permissions, and also when packageName is null
                // or the package isn't found.
                permissions = packageInfo.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return permissions;
    }

    public static PackageInfo getArchiveInfo(Context context, String apkPath) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Parses the APK at the path without installing it. getPackageArchiveInfo returns null
            // for an unparsable file, and any exception is swallowed, so the result is null in
            // both cases.
            packageInfo = packageManager.getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES
                            | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_SERVICES
                            | PackageManager.GET_PROVIDERS
                            | PackageManager.GET_INSTRUMENTATION
                            | PackageManager.GET_META_DATA
                            | PackageManager.GET_GIDS
                            | PackageManager.GET_SHARED_LIBRARY_FILES
                            | PackageManager.GET_PERMISSIONS
                            | PackageManager.GET_CONFIGURATIONS);
        } catch (Exception ignored) {
        }

        return packageInfo;
    }

    public static String getArchivePackageName(Context context, String apkPath) {
        String pkgName = null;

        PackageManager packageManager = context.getPackageManager();
        // Flags 0 fetch only basic data such as the package name. Unlike getArchiveInfo,
        // exceptions here propagate to the caller.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
        if (packageInfo != null) {
            pkgName =  packageInfo.packageName;
        }

        return pkgName;
    }
}

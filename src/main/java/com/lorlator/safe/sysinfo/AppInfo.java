/*
 * Mutable holder for an app's label, version name and uid, as filled by PackageUtils.getAppInfo.
 */
package com.lorlator.safe.sysinfo;

public class AppInfo {
    public String label;
    public String versionName;
    public int uid;
}

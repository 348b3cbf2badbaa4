/*
 * Tests PackageUtils against Robolectric's shadow PackageManager. It covers an installed package's
 * label, version, uid and requested permissions; null or false results for unknown or null names;
 * component lookup by a numeric type code for activities, services and receivers; and reading
 * package info from an APK file on disk. Each test gets the application context in setUp.
 */
package com.lorlator.safe.sysinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {
    private Context context;

    @Before
    public void setUp() {
        this.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void installedPackageGivesItsInfoAndPermissions() {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.other";
        packageInfo.versionName = "2.1";
        packageInfo.requestedPermissions = new String[]{"android.permission.INTERNET"};
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = "com.example.other";
        packageInfo.applicationInfo.nonLocalizedLabel = "Other";
        packageInfo.applicationInfo.uid = 10077;
        // Registering the PackageInfo makes lookups by this name succeed; since no resource label
        // is set, the label asserted below is the nonLocalizedLabel.
        shadowOf(this.context.getPackageManager()).installPackage(packageInfo);

        assertTrue(PackageUtils.isInstalled(this.context, "com.example.other"));
        AppInfo appInfo = PackageUtils.getAppInfo(this.context, "com.example.other", false);
        assertEquals("Other", appInfo.label);
        assertEquals("2.1", appInfo.versionName);
        assertEquals(10077, appInfo.uid);
        assertArrayEquals(new String[]{"android.permission.INTERNET"},
                PackageUtils.getRequestedPermissions(this.context, "com.example.other"));
    }

    @Test
    public void unknownOrNullPackageGivesNothing() {
        assertFalse(PackageUtils.isInstalled(this.context, "com.example.missing"));
        assertNull(PackageUtils.getAppInfo(this.context, "com.example.missing", false));
        assertNull(PackageUtils.getRequestedPermissions(this.context, "com.example.missing"));
        // A null package name gives null rather than an exception, for both getAppInfo and
        // getRequestedPermissions.
        assertNull(PackageUtils.getAppInfo(this.context, null, false));
        assertNull(PackageUtils.getRequestedPermissions(this.context, null));
    }

    @Test
    public void declaredComponentsAreFoundByTheirType() {
        // The components are registered under the context's own package name, and the overloads
        // that take only a class name find them there.
        String pkg = this.context.getPackageName();
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = "com.example.MainActivity";
        ServiceInfo service = new ServiceInfo();
        service.packageName = pkg;
        service.name = "com.example.SyncService";
        // A broadcast receiver is described by ActivityInfo, just as in the platform
        // PackageManager.
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = pkg;
        receiver.name = "com.example.BootReceiver";
        shadowOf(this.context.getPackageManager()).addOrUpdateActivity(activity);
        shadowOf(this.context.getPackageManager()).addOrUpdateService(service);
        shadowOf(this.context.getPackageManager()).addOrUpdateReceiver(receiver);

        // The assertions here map the type codes: 1 finds the activity, 2 the service and 3 the
        // receiver.
        assertTrue(PackageUtils.isComponentDeclared(this.context, "com.example.MainActivity", 1));
        assertTrue(PackageUtils.isComponentDeclared(this.context, "com.example.SyncService", 2));
        assertTrue(PackageUtils.isComponentDeclared(this.context, "com.example.BootReceiver", 3));
        // This overload takes the package name explicitly, through the ComponentName, instead of
        // using the context's package.
        assertTrue(PackageUtils.isComponentDeclared(this.context,
                new ComponentName(pkg, "com.example.SyncService"), 2));
        // The type code must match the kind of component: MainActivity is registered as an
        // activity, so asking for it with code 2 gives false.
        assertFalse(PackageUtils.isComponentDeclared(this.context, "com.example.MainActivity", 2));
        assertFalse(PackageUtils.isComponentDeclared(this.context, "com.example.Missing", 1));
    }

    @Test
    public void archiveIsReadFromTheApkFile() {
        // The APK is a real file under test resources, and its absolute path is resolved from the
        // working directory the tests run in.
        String apkPath = new File("src/test/resources/sample.apk").getAbsolutePath();

        PackageInfo packageInfo = PackageUtils.getArchiveInfo(this.context, apkPath);
        assertEquals("com.example.sample", packageInfo.packageName);
        assertEquals("1.3", packageInfo.versionName);
        assertEquals("com.example.sample", PackageUtils.getArchivePackageName(this.context, apkPath));

        String missing = new File("src/test/resources/missing.apk").getAbsolutePath();
        // A path with no file behind it gives null from both methods rather than an exception.
        assertNull(PackageUtils.getArchiveInfo(this.context, missing));
        assertNull(PackageUtils.getArchivePackageName(this.context, missing));
    }
}

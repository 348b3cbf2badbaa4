/*
 * Uses the library the way an app would, inside Robolectric: it installs a fake package in the
 * shadow PackageManager, reads it back through PackageUtils, checks the screen size, drives a
 * LooperThread with two messages and then quits it, and calls a String method through Reflect.
 * Results are printed to standard output rather than asserted.
 */
package com.lorlator.safe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lorlator.safe.reflect.Reflect;
import com.lorlator.safe.sysinfo.AppInfo;
import com.lorlator.safe.sysinfo.DeviceInfo;
import com.lorlator.safe.sysinfo.PackageUtils;
import com.lorlator.safe.thread.LooperThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The library used as an app would use it; run with mvn -B test -Dtest=Example. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.notes";
        packageInfo.versionName = "1.4.2";
        packageInfo.requestedPermissions = new String[]{"android.permission.INTERNET", "android.permission.CAMERA"};
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = "com.example.notes";
        packageInfo.applicationInfo.nonLocalizedLabel = "Notes";
        packageInfo.applicationInfo.uid = 10123;
        // Once the package is registered with the shadow, the PackageUtils calls below find it,
        // and the print after them shows label Notes, version 1.4.2 and uid 10123.
        shadowOf(context.getPackageManager()).installPackage(packageInfo);

        AppInfo appInfo = PackageUtils.getAppInfo(context, "com.example.notes", false);
        System.out.println("installed: " + PackageUtils.isInstalled(context, "com.example.notes"));
        System.out.println("label: " + appInfo.label + ", version: " + appInfo.versionName + ", uid: " + appInfo.uid);
        System.out.println("permissions: "
                + Arrays.toString(PackageUtils.getRequestedPermissions(context, "com.example.notes")));
        // A name that was never installed gives false and a null AppInfo, as PackageUtilsTest
        // asserts.
        System.out.println("not installed: " + PackageUtils.isInstalled(context, "com.example.none")
                + ", app info: " + PackageUtils.getAppInfo(context, "com.example.none", false));

        // Robolectric's default configuration is not a large screen, so this prints false,
        // matching DeviceInfoTest.
        System.out.println("large screen: " + DeviceInfo.isLargeScreen(context));

        // onMessage runs on the worker thread, not on the test thread.
        LooperThread worker = new LooperThread("worker") {
            @Override
            public void onMessage(int what, Object obj) {
                System.out.println("worker got message " + what + ": " + obj);
            }
        };
        worker.start();
        // handler can be used as soon as start() returns, and the messages reach onMessage in send
        // order, 1 then 2.
        worker.handler.obtainMessage(1, "hello").sendToTarget();
        worker.handler.obtainMessage(2, "world").sendToTarget();
        // A fixed pause stands in for a real wait here, whereas LooperThreadTest waits on a
        // CountDownLatch for the same purpose.
        Thread.sleep(200);
        worker.quit();
        // The join is capped at 5000 ms so a worker that never stops cannot hang the run, and
        // isAlive then shows whether it ended.
        worker.join(5000);
        System.out.println("worker alive after quit: " + worker.isAlive());

        // Reflect invokes String's no-argument toUpperCase on "safe", so this prints SAFE.
        String upper = Reflect.wrap("safe").callNoArgs("toUpperCase").get();
        System.out.println("Reflect call: " + upper);
    }
}

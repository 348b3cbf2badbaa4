/*
 * Package-private holder for one static IBinder; each setBinder call replaces the one stored
 * before.
 */
package com.lorlator.safe.sysinfo;

import android.os.IBinder;

final class ServiceHelper {
    private static IBinder binder;

    private ServiceHelper() {
    }

    static void setBinder(IBinder binder) {
        ServiceHelper.binder = binder;
    }
}

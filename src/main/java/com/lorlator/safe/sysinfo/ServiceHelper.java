package com.lorlator.safe.sysinfo;

import android.os.IBinder;

final class ServiceHelper {
    private static IBinder binder;

    private ServiceHelper() {
    }

    static void access$000(IBinder binder) {
        ServiceHelper.binder = binder;
    }
}

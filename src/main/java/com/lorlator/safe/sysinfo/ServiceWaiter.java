/*
 * A ServiceConnection that hands the connected binder over through a one-slot blocking queue, so
 * another thread can wait for it. On disconnect it empties the queue and clears the binder held by
 * ServiceHelper.
 */
package com.lorlator.safe.sysinfo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class ServiceWaiter implements ServiceConnection {
    private IBinder binder = null;
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

    private ServiceWaiter() {
    }

    @Override
    public final void onServiceConnected(ComponentName component, IBinder binder) {
        try {
            // put blocks while the single slot is still full. If the thread is interrupted, the
            // binder is dropped silently.
            this.binderQueue.put(binder);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName component) {
        this.binderQueue.clear();
        this.binder = null;
        ServiceHelper.setBinder(null);
    }
}

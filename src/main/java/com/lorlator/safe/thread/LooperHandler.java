/*
 * Handles messages on the given Looper: a what of -1 quits that looper, and every other message's
 * what and obj go to the owning thread's onMessage.
 */
package com.lorlator.safe.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LooperHandler extends Handler {
    private final LooperThread thread;

    LooperHandler(LooperThread thread, Looper looper) {
        super(looper);
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -1) {
            getLooper().quit();
        } else {
            this.thread.onMessage(msg.what, msg.obj);
        }
    }
}

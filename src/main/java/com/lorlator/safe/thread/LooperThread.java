/*
 * A thread that runs an Android Looper and exposes a Handler bound to it. The overridden start()
 * blocks the caller until run() has prepared the Looper and created the handler, so handler can be
 * used as soon as start returns. startThread skips that wait.
 */
package com.lorlator.safe.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class LooperThread extends Thread {
    private boolean started = false;
    private boolean running = true;
    public Handler handler;

    public LooperThread(String threadName) {
        super(threadName);
    }

    /**
     * Must run on this thread after Looper.prepare, because Looper.myLooper returns the calling
     * thread's looper.
     */
    public void initHandler() {
        this.handler = new LooperHandler(this, Looper.myLooper());
    }

    public void onMessage(int what, Object obj) {
    }

    /**
     * Called when the loop ends, normally or through an error. It resets started so the thread no
     * longer reports itself as ready.
     */
    public void markStopped() {
        started = false;
    }

    public final void startThread() {
        super.start();
    }

    /**
     * Does nothing before the handler exists. Otherwise it puts a what = -1 message ahead of all
     * queued messages.
     */
    public final void quit() {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(-1);
            msg.obj = null;
            handler.sendMessageAtFrontOfQueue(msg);
        }
    }

    @Override
    public void run() {
        try {

            Looper.prepare();
            this.initHandler();
            // started is set under the monitor and notifyAll wakes the thread blocked in start(),
            // which waits on the same object.
            synchronized (this) {
                this.started = true;
                this.notifyAll();
            }

            Looper.loop();
        } catch (Throwable tr) {
        } finally {
            try {
                markStopped();
            } catch (Throwable tr) {
            }
        }
    }

    @Override
    public void start() {
        super.start();
        try {
            // After a 20 ms pause, a thread that has already finished skips the wait entirely.
            Thread.sleep(20);
        } catch (InterruptedException e) {
        }
        if (isAlive()) {

            synchronized (this) {
                // The loop checks isAlive again so a thread that dies before signalling still
                // releases the caller: a terminating thread calls notifyAll on itself. Interrupts
                // are ignored and waiting resumes.
                while (isAlive() && !started) {
                    try {
                        wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }
}

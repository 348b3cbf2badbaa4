/*
 * Starts a LooperThread subclass, sends two messages through its handler, then checks that they
 * reached onMessage in send order and that quit ended the thread.
 */
package com.lorlator.safe.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LooperThreadTest {
    @Test
    public void messagesReachOnMessageInOrderThenQuitEndsTheThread() throws Exception {
        // The worker thread writes to received, while this thread reads it only after await and
        // join, both of which order those writes before the check.
        final List<String> received = new ArrayList<String>();
        final CountDownLatch latch = new CountDownLatch(2);
        LooperThread thread = new LooperThread("worker") {
            @Override
            public void onMessage(int what, Object obj) {
                received.add(what + ":" + obj);
                latch.countDown();
            }
        };
        thread.start();
        // handler is already set when start() returns, so messages can be sent to it at once.
        assertNotNull(thread.handler);

        thread.handler.obtainMessage(1, "first").sendToTarget();
        thread.handler.obtainMessage(2, "second").sendToTarget();
        // The result of await is ignored; if it times out, the list assertion below fails instead.
        latch.await(5, TimeUnit.SECONDS);
        thread.quit();
        // The join waits at most 5 s, and isAlive then shows whether quit let the looper's loop
        // end.
        thread.join(5000);

        assertEquals(List.of("1:first", "2:second"), received);
        assertFalse(thread.isAlive());
    }
}

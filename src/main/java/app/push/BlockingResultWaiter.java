/*
 * Holds a one-count latch that the success and failure notifiers count down once a task finishes.
 */
package app.push;

import java.util.concurrent.CountDownLatch;

public class BlockingResultWaiter<TResult> implements com.hihonor.push.sdk.l0_2, com.hihonor.push.sdk.m0_2<TResult> {
    public final CountDownLatch latch = new CountDownLatch(1);
}

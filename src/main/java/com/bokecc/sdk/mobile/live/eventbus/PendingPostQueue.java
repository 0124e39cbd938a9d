/*
 * Thread-safe FIFO of PendingPost items linked through their next field, with head and tail
 * guarded by the object's monitor; enqueue wakes waiting consumers and poll removes from the head.
 */
package com.bokecc.sdk.mobile.live.eventbus;

final class PendingPostQueue {
    private PendingPost head;
    private PendingPost tail;

    synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        // Head and tail are either both null or both set, so a head with no tail breaks that rule
        // and is rejected.
        if (this.tail != null) {
            this.tail.next = pendingPost;
            this.tail = pendingPost;
        } else if (this.head == null) {
            this.head = pendingPost;
            this.tail = pendingPost;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    synchronized PendingPost poll() {
        PendingPost pendingPost;
        pendingPost = this.head;
        if (this.head != null) {
            this.head = this.head.next;
            if (this.head == null) {
                this.tail = null;
            }
        }
        return pendingPost;
    }

    synchronized PendingPost poll(int maxMillisToWait) throws InterruptedException {
        // Waits at most once, so a timeout or an early wake-up on an empty queue returns null.
        if (this.head == null) {
            wait((long) maxMillisToWait);
        }
        return poll();
    }
}

package com.ixrivex.common_data.websocket.client.reconnect;

/**
 * Throttles the immediate reconnects that follow a session which opened and then closed: after
 * MAX_QUICK_RETRIES of them within QUICK_WINDOW_MS, reconnecting pauses for PAUSE_MS.
 */
public class ReconnectPolicy {
    private static final int MAX_QUICK_RETRIES = 3;
    private static final long QUICK_WINDOW_MS = 10_000;
    private static final long PAUSE_MS = 5_000;
    private static final long POLL_MS = 100;

    private int quickRetries;
    private long lastRetryAt;
    private long pausedUntil;

    public synchronized void prepareRetry() {
        long now = System.currentTimeMillis();
        if (now - lastRetryAt > QUICK_WINDOW_MS) {
            quickRetries = 0;
        }
        lastRetryAt = now;
        quickRetries++;
        if (quickRetries > MAX_QUICK_RETRIES) {
            quickRetries = 0;
            pausedUntil = now + PAUSE_MS;
        }
    }

    /**
     * While paused this waits a short moment before answering, so a loop that polls it does not
     * spin.
     */
    public boolean isPaused() {
        synchronized (this) {
            if (System.currentTimeMillis() >= pausedUntil) {
                return false;
            }
        }
        try {
            Thread.sleep(POLL_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    public synchronized void reset() {
        quickRetries = 0;
        lastRetryAt = 0;
        pausedUntil = 0;
    }
}

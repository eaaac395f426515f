package network.retry;

import java.util.concurrent.TimeUnit;

import timing.TimeSource;

/**
 * Exponential backoff for retryable responses, with a fixed long wait for other failures.
 */
public class BackoffPolicy {

    /**
     * A 24-hour wait, used for failures that are not worth retrying soon.
     */
    public static final long defaultBackoffMillis = TimeUnit.HOURS.toMillis(24L);
    /**
     * Caps retryable waits at 30 minutes, which is 1,800,000 ms.
     */
    public static final long maxBackoffMillis = TimeUnit.MINUTES.toMillis(30L);

    public long nextAttemptTimeMillis;
    public final TimeSource clock = TimeSource.getInstance();
    public int failureCount;

    /**
     * A non-retryable status always waits the 24 hours. A retryable one waits 2^failureCount plus
     * jitter, capped. For example, with 3 failures that is 8 ms plus jitter, so the cap is only
     * reached after about 21 failures.
     */
    public final synchronized long computeBackoffMillis(int status) {
        if (!isRetryableStatus(status)) {
            return defaultBackoffMillis;
        }

        // Exponential delay plus random jitter, capped at the maximum backoff.
        return (long) Math.min(Math.pow(2.0, failureCount) + clock.jitterMillis(), maxBackoffMillis);
    }

    /**
     * @return Whether the caller should attempt to send the request.
     */
    public synchronized boolean isReadyForRequest() {
        // With no failures recorded, a request is always allowed, whatever nextAttemptTimeMillis
        // holds.
        return failureCount == 0 || clock.currentTimeMillis() > nextAttemptTimeMillis;
    }

    /**
     * Give a new chance for attempt.
     * Tell that failure count should be zero.
     */
    public final synchronized void resetFailures() {
        failureCount = 0;
    }

    /**
     * Records the outcome of the most recent attempt.
     *
     * @param statusCode HTTP status code returned from the API invocation.
     */
    public synchronized void recordResponse(int statusCode) {
        // A success, 401 or 404 ends backoff. Retrying will not change those results.
        if (isFinalStatus(statusCode)) {
            resetFailures();
            return;
        }
        // The count goes up before the delay is computed, so the first failure already waits 2 ms
        // plus jitter.
        failureCount++;
        long backoffMillis = computeBackoffMillis(statusCode);
        nextAttemptTimeMillis = clock.currentTimeMillis() + backoffMillis;
    }

    public static boolean isRetryableStatus(int status) {
        // Throttling (429) and server errors (5xx) use short exponential backoff. Anything else
        // not final waits 24 hours.
        return status == 429 || (status >= 500 && status < 600);
    }

    public static boolean isFinalStatus(int status) {
        // Only 2xx, 401 and 404 clear the failure count.
        return (status >= 200 && status < 300) || status == 401 || status == 404;
    }
}

package timing;

import java.util.Random;

/**
 * The clock and the random jitter that the retry backoff reads; one shared instance.
 */
public final class TimeSource {
  private static final long MAX_JITTER_MILLIS = 1000L;
  private static TimeSource instance;

  private final Random random = new Random();

  private TimeSource() {
  }

  /**
   * Synchronized so concurrent first calls still share one instance.
   */
  public static synchronized TimeSource getInstance() {
    if (instance == null) {
      instance = new TimeSource();
    }
    return instance;
  }

  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  /** A random delay of up to a second, so that clients that failed together don't retry together. */
  public long jitterMillis() {
    // nextDouble is in [0, 1), so the jitter runs from 0 to 999 ms.
    return (long) (random.nextDouble() * MAX_JITTER_MILLIS);
  }
}

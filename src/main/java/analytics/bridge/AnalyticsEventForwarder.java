/*
 * Passes every event name and Bundle unchanged to the wrapped EventReporter, always with the
 * constant first argument "clx".
 */
package analytics.bridge;

import android.os.Bundle;

import measurement.EventReporter;

public class AnalyticsEventForwarder implements AnalyticsEventSink {
  public final EventReporter eventLogger;

  public AnalyticsEventForwarder(EventReporter eventLogger) {
    this.eventLogger = eventLogger;
  }

  @Override
  public void logEvent(String eventName, Bundle params) {
    eventLogger.logEvent("clx", eventName, params);
  }
}

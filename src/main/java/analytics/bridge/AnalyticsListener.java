/*
 * Callback contract for one named analytics event and its parameter Bundle.
 */
package analytics.bridge;

import android.os.Bundle;

public interface AnalyticsListener {
  void onEvent(String eventName, Bundle params);
}

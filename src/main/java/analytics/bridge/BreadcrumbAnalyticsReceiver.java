/*
 * Turns analytics events into breadcrumb log lines. registerLogger stores the BreadcrumbLogger,
 * and each later onEvent serializes the event name and parameters to JSON and logs the result
 * prefixed with "$A$:". Events that arrive before a logger is registered are dropped.
 */
package analytics.bridge;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import breadcrumbs.BreadcrumbLogger;
import breadcrumbs.BreadcrumbProvider;
import logging.SdkLogger;

/**
 * Receives Firebase Analytics events and records each one as a breadcrumb.
 */
public class BreadcrumbAnalyticsReceiver implements AnalyticsListener, BreadcrumbProvider {
  /**
   * Builds {"name": eventName, "parameters": {...}} with one entry per Bundle key; a null Bundle
   * throws NullPointerException from keySet rather than JSONException.
   */
  public static String toBreadcrumbJson(String eventName, Bundle eventParams)
      throws JSONException {
    JSONObject breadcrumbData = new JSONObject();
    JSONObject parameters = new JSONObject();
    for (String key : eventParams.keySet()) {
      parameters.put(key, eventParams.get(key));
    }
    breadcrumbData.put("name", eventName);
    breadcrumbData.put("parameters", parameters);
    return breadcrumbData.toString();
  }

  public BreadcrumbLogger breadcrumbLogger = null;

  @Override
  public void registerLogger(BreadcrumbLogger breadcrumbLogger) {
    this.breadcrumbLogger = breadcrumbLogger;
    SdkLogger.getInstance().debug("Registered Firebase Analytics event receiver for breadcrumbs");
  }

  @Override
  public void onEvent(String eventName, Bundle params) {
    // Null until registerLogger runs. A serialization failure only logs a warning, so the event is
    // lost and the caller sees no exception.
    if (breadcrumbLogger != null) {
      try {
        breadcrumbLogger.log("$A$:" + toBreadcrumbJson(eventName, params));
      } catch (JSONException e) {
        SdkLogger.getInstance().warn("Unable to serialize Firebase Analytics event to breadcrumb.");
      }
    }
  }
}

/*
 * Wraps a possibly null DynamicLinkData. For non-null data, the constructor passes the current
 * wall-clock millis to m1 when h() returns 0, keeps the data and builds LinkProperties from it,
 * and getUri parses the string from j() into a Uri.
 */
package dynamiclinks;

import android.net.Uri;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import linkinfo.LinkProperties;

public class DynamicLinkResult {
  public final DynamicLinkData linkData;
  public final LinkProperties linkProperties;

  @KeepForSdk
  @VisibleForTesting
  public DynamicLinkResult(final DynamicLinkData linkData) {
    // With null input both fields stay null, and getUri then returns null.
    if (linkData == null) {
      this.linkData = null;
      this.linkProperties = null;
    } else {
      // Stamp the link with the current time if it has none yet.
      if (linkData.h() == 0) {
        linkData.m1(DefaultClock.getInstance().currentTimeMillis());
      }
      this.linkData = linkData;
      linkProperties = new LinkProperties(linkData);
    }
  }

  /**
   * Returns null when there is no data or j() gives null; Uri.parse does not validate, so any
   * non-null string yields a Uri.
   */
  public Uri getUri() {
    if (linkData == null) {
      return null;
    }
    String deepLink = linkData.j();
    if (deepLink != null) {
      return Uri.parse(deepLink);
    }
    return null;
  }
}

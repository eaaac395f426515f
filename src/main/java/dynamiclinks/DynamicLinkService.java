package dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import appcore.AppInstance;

/**
 * Instances are per app and come from the app's component registry, so they are never constructed
 * directly.
 */
public abstract class DynamicLinkService {
  /** Returns the instance registered with the default app. */
  public static synchronized DynamicLinkService getInstance() {
    return getInstanceForApp(AppInstance.getDefault());
  }

  /** Returns the instance registered with the given app. */
  public static synchronized DynamicLinkService getInstanceForApp(AppInstance app) {
    // Throws NullPointerException on a null app. The result is whatever the app registered for
    // this class.
    return app.getComponent(DynamicLinkService.class);
  }

  /** Resolves the dynamic link carried by the given intent. */
  public abstract Task<DynamicLinkResult> getDynamicLink(Intent intent);
}

// Stand-in for Flutter's embedding, the host: only what this plugin uses.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * A class here; Flutter's ActivityPluginBinding is an interface.
 */
public class ActivityPluginBinding {
  private final Activity activity;

  public ActivityPluginBinding(Activity activity) {
    this.activity = activity;
  }

  public Activity getActivity() {
    return activity;
  }
}

/*
 * ImageViewerActivity calls this on a confirmed single tap, before it closes when tapCloses is
 * set.
 */
package cc.shinichi.library.view.b;

import android.app.Activity;
import android.view.View;

/** Told of a single tap on the image at position. */
public interface a_2 {
  void a(Activity activity, View view, int position);
}

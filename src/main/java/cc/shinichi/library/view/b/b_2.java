/*
 * ImageViewerActivity calls this on each long press and ignores the value it returns.
 */
package cc.shinichi.library.view.b;

import android.app.Activity;
import android.view.View;

/** Told of a long press on the image at position; returns true when it consumed the press. */
public interface b_2 {
  boolean a(Activity activity, View view, int position);
}

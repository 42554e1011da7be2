/*
 * On a download tap the viewer calls the three-argument a first, then a(); true skips its own
 * save.
 */
package cc.shinichi.library.view.b;

import android.app.Activity;
import android.view.View;

/** Told of each download tap; a() returns true when it takes the download over. */
public interface d_2 {
  boolean a();

  void a(Activity activity, View view, int position);
}

/*
 * Both calls come on the main thread, posted from the loader thread in ImageViewerActivity.load.
 */
package cc.shinichi.library.view.b;

import android.view.View;

/** Told of an image's load through the progress view shown over it. */
public interface e_2 {
  /** The load is done. */
  void a(View progressView);

  /**
   * Called only when the percent changes; it is -1 when the server sends no content length.
   */
  void a(View progressView, int percent);
}

/*
 * ImageViewerActivity reports a sideways drag in this order: 1 when the drag starts, then offsets
 * while it moves, then 2 on release and a selection if the page changed. Once the animation ends
 * it sends offset 0 and state 0.
 */
package cc.shinichi.library.view.b;

/** Told of page changes; a scroll state is 0 idle, 1 dragging or 2 settling. */
public interface c_2 {
  void onPageSelected(int position);

  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

  void onPageScrollStateChanged(int state);
}

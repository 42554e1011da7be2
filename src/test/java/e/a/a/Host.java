/*
 * Plays the Flutter side for the tests. It builds a plain Activity and attaches ImageViewPlugin to
 * a stub messenger and to that activity. Helpers send method calls, open the viewer the plugin
 * started, read pages and simulate touches. The stub messenger calls the handler directly, so
 * answers are ready when send returns.
 */
package e.a.a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import d.a.a.ImageViewerActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/** Does Flutter's part for the tests and the start example. */
class Host {
  final BinaryMessenger messenger = new BinaryMessenger();
  final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  final ImageViewPlugin plugin = new ImageViewPlugin();

  Host() {
    plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(messenger));
    plugin.onAttachedToActivity(new ActivityPluginBinding(activity));
  }

  /** Sends a call on the plugin's channel and returns its answer, null when none came. */
  String call(String method, List<String> list, int position) {
    // An array so the anonymous Result can write into it. It stays null if the handler answers
    // neither way before send returns.
    String[] answer = {null};
    // Arguments go under the keys "list" and "position" on channel "a_image_view", the names the
    // plugin is expected to read.
    messenger.send("a_image_view", new MethodCall(method, Map.of("list", list, "position", position)),
        new MethodChannel.Result() {
          public void success(Object result) {
            answer[0] = "success " + result;
          }

          public void notImplemented() {
            answer[0] = "notImplemented";
          }
        });
    return answer[0];
  }

  /** Calls showImageView and opens the screen that the plugin started. */
  Activity show(List<String> urls, int position) {
    call("showImageView", urls, position);
    // getNextStartedActivity takes the intent the plugin passed to startActivity. Building the
    // activity from that intent runs onCreate with the shared settings.
    return Robolectric.buildActivity(ImageViewerActivity.class, shadowOf(activity).getNextStartedActivity())
        .setup().get();
  }

  static String indicator(Activity viewer) {
    return ((TextView) viewer.findViewById(R.id.indicator)).getText().toString();
  }

  static ViewGroup page(Activity viewer, int page) {
    return (ViewGroup) ((ViewGroup) viewer.findViewById(R.id.pages)).getChildAt(page);
  }

  /** Runs the main looper until the page's load is done, and returns its image view. */
  static ImageView loaded(Activity viewer, int page) throws InterruptedException {
    ImageView image = (ImageView) page(viewer, page).getChildAt(0);
    // Waits at most 500 × 10 ms, five seconds, since load runs on its own thread and posts back to
    // the main looper. It returns the view even if it is still empty.
    for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return image;
  }

  /** Moves a finger by (dx, dy) from the screen's middle, a tap when both are 0, and lets it settle. */
  static void drag(Activity viewer, float dx, float dy) {
    long time = SystemClock.uptimeMillis();
    // Starts at 160,200 with the up 20 ms after the down. A zero move makes a single tap; any
    // other move makes a scroll.
    viewer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 200, 0));
    viewer.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 160 + dx, 200 + dy, 0));
    viewer.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 160 + dx, 200 + dy, 0));
    // Idling a second lets the confirmed-tap delay, the posted callbacks and the release
    // animations finish.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }
}

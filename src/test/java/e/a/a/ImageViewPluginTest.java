/*
 * Robolectric tests of the plugin and the viewer through the stub host: channel attachment, method
 * routing, loading and the indicator, closing by tap and by drag, swipe reports and download.
 * IMAGE is a file URL to a 48-pixel drawable in the source tree and MISSING one to a file the
 * tests expect not to exist, so one page loads and the other fails.
 */
package e.a.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.view.b.d_2;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewPluginTest {
  static final File FILE = new File("src/main/res/drawable/ic_action_close.png");
  static final String IMAGE = FILE.toURI().toString();
  static final String MISSING = new File("target/missing.png").toURI().toString();

  @Test
  public void channelReachesThePluginOnlyWhileAttached() {
    Host host = new Host();
    // While attached, the call answers success with a null result and starts an activity from the
    // host's activity.
    assertEquals("success null", host.call("showImageView", List.of(IMAGE), 0));
    assertNotNull(shadowOf(host.activity).getNextStartedActivity());
    Rotated rotated = Robolectric.buildActivity(Rotated.class).setup().get();
    // After detaching for a configuration change and reattaching with another activity, calls
    // start from the new activity.
    host.plugin.onDetachedFromActivityForConfigChanges();
    host.plugin.onReattachedToActivityForConfigChanges(new ActivityPluginBinding(rotated));
    host.call("showImageView", List.of(IMAGE), 0);
    assertNotNull(rotated.started);
    // After detaching from the engine the call answers notImplemented, and the old activity starts
    // nothing.
    host.plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(host.messenger));
    assertEquals("notImplemented", host.call("showImageView", List.of(IMAGE), 0));
    assertNull(shadowOf(host.activity).getNextStartedActivity());
  }

  /** The activity that Flutter's host gives the plugin again after a rotation. */
  public static class Rotated extends Activity {
    /**
     * Holds the intent instead of starting anything, so the test can see that this activity was
     * the one used.
     */
    Intent started;

    @Override
    public void startActivity(Intent intent) {
      started = intent;
    }
  }

  @Test
  public void otherMethodAnswersNotImplemented() {
    assertEquals("notImplemented", new Host().call("showImages", List.of(IMAGE), 0));
  }

  @Test
  public void showImageViewOpensTheViewerAtThePositionAndLoadsTheImages() throws Exception {
    // Opens at position 1, so the indicator reads 2/2 and only page 1 loads at first.
    Activity viewer = new Host().show(List.of(MISSING, IMAGE), 1);
    assertEquals("2/2", Host.indicator(viewer));
    ImageView image = Host.loaded(viewer, 1);
    // The progress listener the plugin sets leaves 100% in the layout's text once a file of known
    // length has loaded.
    assertEquals("100%", ((TextView) Host.page(viewer, 1).findViewById(R.id.sh_progress_text)).getText().toString());
    assertEquals(48, image.getDrawable().getIntrinsicWidth());
    // A drag of 200 to the right turns back to page 0, which loads only now and shows the
    // load_failed placeholder.
    Host.drag(viewer, 200, 0);
    assertEquals("1/2", Host.indicator(viewer));
    assertEquals(DrawableRes.load_failed, shadowOf(Host.loaded(viewer, 0).getDrawable()).getCreatedFromResId());
  }

  /** Opens a screen through the plugin, for the tests of the screen's rules below. */
  private static Activity viewer() {
    return new Host().show(List.of(IMAGE, MISSING), 0);
  }

  @Test
  public void tapCloses() {
    Activity viewer = viewer();
    // A zero drag is a tap, and the plugin's settings close the viewer on a tap.
    Host.drag(viewer, 0, 0);
    assertTrue(viewer.isFinishing());
  }

  @Test
  public void longDragDownClosesAndShortOneSpringsBack() {
    Activity viewer = viewer();
    // 60 pixels stays under a quarter of the height, so the page springs back to 0; 200 passes it
    // and closes.
    Host.drag(viewer, 0, 60);
    assertFalse(viewer.isFinishing());
    assertEquals(0, Host.page(viewer, 0).getTranslationY(), 0);
    Host.drag(viewer, 0, 200);
    assertTrue(viewer.isFinishing());
  }

  @Test
  public void swipeMovesToTheNextPageAndReportsIt() {
    Activity viewer = viewer();
    List<Integer> reported = new ArrayList<>();
    // Replaces the shared page listener after the viewer has opened; the viewer reads it at each
    // event, so the change takes effect.
    d.a.a.a_2.E().a(new cc.shinichi.library.view.b.c_2() {
        @Override
        public void onPageSelected(int position) {
          reported.add(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
          reported.add(10 + state);
        }
      });
    Host.drag(viewer, -200, 0);
    assertEquals("2/2", Host.indicator(viewer));
    // 11 is dragging and 12 settling, then page 1 is selected, then 10 is idle once the animation
    // has ended.
    assertEquals(List.of(11, 12, 1, 10), reported);
  }

  @Test
  public void downloadSavesTheImageUnlessTheListenerTakesItOver() throws Exception {
    Activity viewer = viewer();
    Host.loaded(viewer, 0);
    // The plugin's settings save under BigImageView, with the file named after the URL's last
    // segment.
    File saved = new File(viewer.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BigImageView/ic_action_close.png");
    boolean[] takesOver = {true};
    d.a.a.a_2.E().a(new d_2() {
        @Override
        public boolean a() {
          return takesOver[0];
        }

        @Override
        public void a(Activity activity, View view, int position) {
        }
      });
    // On the first click the listener takes over, so nothing is written.
    viewer.findViewById(R.id.download).performClick();
    assertFalse(saved.exists());
    takesOver[0] = false;
    viewer.findViewById(R.id.download).performClick();
    // The second click saves exactly the bytes that were read from the URL.
    assertArrayEquals(Files.readAllBytes(FILE.toPath()), Files.readAllBytes(saved.toPath()));
  }
}

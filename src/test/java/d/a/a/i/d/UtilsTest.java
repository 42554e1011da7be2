/*
 * Robolectric tests of ScreenUtils and ToastUtils on a fixed screen configuration.
 */
package d.a.a.i.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * w360dp-h640dp at xhdpi, which is twice the base density, gives the 720 by 1280 pixels the first
 * test expects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UtilsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void screenUtilsGiveTheConfiguredScreen() {
    assertEquals(720, ScreenUtils.getScreenWidth(context));
    assertEquals(1280, ScreenUtils.getScreenHeight(context));
    // The ratio is height over width: 1280 / 720.
    assertEquals(1280 / 720f, ScreenUtils.getScreenRatio(context), 1e-6);
  }

  @Test
  public void toastFromABackgroundThreadShowsOnceTheMainLooperRuns() throws Exception {
    // show() from a worker thread posts to the main looper, so nothing appears until idle() runs
    // it.
    Thread thread = new Thread(() -> ToastUtils.getInstance().show(context, "Saved"));
    thread.start();
    thread.join();
    assertNull(ShadowToast.getTextOfLatestToast());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Saved", ShadowToast.getTextOfLatestToast());
  }
}

/*
 * Reads system properties and either prints the answer to a method other than showImageView, or
 * opens the viewer and walks through it. It first swipes right from position down to page 0,
 * printing each page, then swipes left to the last page. In that second pass it prints only pages
 * past position, so no page prints twice.
 */
package e.a.a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README): does Flutter's part, sends -Dmethod (default showImageView) with -Dlist and
 * -Dposition, and prints the answer, or what the viewer shows on each page it swipes to.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowImageViewExample {

  @Test
  public void run() throws Exception {
    String method = System.getProperty("method", "showImageView");
    // An unset list gives a single empty URL, which is one page that fails to load.
    List<String> list = Arrays.asList(System.getProperty("list", "").split(","));
    int position = Integer.getInteger("position", 0);
    Host host = new Host();
    if (!method.equals("showImageView")) {
      System.out.println(method + " answered " + host.call(method, list, position));
      return;
    }
    Activity viewer = host.show(list, position);
    print(viewer, position);
    for (int page = position - 1; page >= 0; page--) {
      Host.drag(viewer, 200, 0);
      print(viewer, page);
    }
    for (int page = 1; page < list.size(); page++) {
      Host.drag(viewer, -200, 0);
      // Pages up to position were printed in the first loop and are only passed through here.
      if (page > position) {
        print(viewer, page);
      }
    }
  }

  private static void print(Activity viewer, int page) throws InterruptedException {
    ImageView image = Host.loaded(viewer, page);
    TextView progress = Host.page(viewer, page).findViewById(R.id.sh_progress_text);
    // The placeholder is told apart by the resource it was created from.
    boolean failed = shadowOf(image.getDrawable()).getCreatedFromResId() == DrawableRes.load_failed;
    System.out.println("indicator " + Host.indicator(viewer)
        + ", progress '" + progress.getText() + "', shows "
        + (failed ? "the load-failed placeholder" : "the image, " + image.getDrawable().getIntrinsicWidth() + " px wide"));
  }
}

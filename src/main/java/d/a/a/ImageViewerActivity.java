/*
 * Shows the URLs from the shared a_2 settings as full-screen pages, one FrameLayout each, all
 * placed side by side with translationX rather than held in a pager. onCreate builds the pages and
 * buttons, selects settings.position and lays out the pages. Touches go to a GestureDetector whose
 * onScroll feeds drag(), and onTouchEvent calls release() on up or cancel. drag() fixes a
 * direction once per gesture in dragMode and moves either the row of pages or the current page;
 * release() turns the page, closes or springs back, then resets dragMode. Each page loads once on
 * its own thread, and its bytes stay in images for download().
 */
package d.a.a;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import d.a.a.i.d.ScreenUtils;
import d.a.a.i.d.ToastUtils;

import e.a.a.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/** The full-screen viewer that a_2.D() opens with the shared a_2 settings: one page per URL. */
public class ImageViewerActivity extends Activity {

    /** The share of the screen's width or height that a drag must pass to turn the page or close. */
    private static final float DRAG_SHARE = 0.25f;

    /**
     * Read when the activity is built, and each field is read again at the moment it is used, so a
     * listener changed while the viewer is open takes effect at once. Every listener is called
     * without a null check, so all of them must be set.
     */
    private final a_2 settings = a_2.E();
    /**
     * One per URL: child 0 is the ImageView, and child 1 is the progress layout once load() has
     * run for that page.
     */
    private FrameLayout[] pages;
    /**
     * The bytes of each page, stored only after they decode to a bitmap; null before that.
     */
    private byte[][] images;
    private TextView indicator;
    private GestureDetector detector;
    /**
     * Index of the page on screen. All translations and the indicator are measured from it.
     */
    private int position;
    /**
     * Screen size in pixels from ScreenUtils; it gives the page spacing and the drag thresholds.
     */
    private int width;
    private int height;
    /** 0 while a drag has no direction yet, 1 sideways, 2 vertical, 3 vertical but not allowed. */
    private int dragMode;
    private float dragX;
    private float dragY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the pages, indicator, close and download ids that are looked up
        // below.
        setContentView(R.layout.image_viewer);
        width = ScreenUtils.getScreenWidth(this);
        height = ScreenUtils.getScreenHeight(this);
        // There is one page per URL. settings.position must lie in 0..count-1, or select() throws
        // when it indexes pages.
        int count = settings.urls.size();
        pages = new FrameLayout[count];
        images = new byte[count][];
        FrameLayout container = findViewById(R.id.pages);
        // All pages are laid over each other in one container; only place() spreads them apart.
        for (int i = 0; i < count; i++) {
            pages[i] = new FrameLayout(this);
            pages[i].addView(new ImageView(this));
            container.addView(pages[i]);
        }
        indicator = findViewById(R.id.indicator);
        indicator.setBackgroundResource(settings.indicatorBackground);
        indicator.setVisibility(settings.showIndicator ? View.VISIBLE : View.GONE);
        button(R.id.close, settings.closeIcon, settings.showClose, v -> finish());
        button(R.id.download, settings.downloadIcon, settings.showDownload, this::download);
        // The detector only classifies gestures. It has no callback for the end of a scroll, so
        // onTouchEvent handles up and cancel itself.
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                settings.tapListener.a(ImageViewerActivity.this, image(), position);
                if (settings.tapCloses) {
                    finish();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                settings.longPressListener.a(ImageViewerActivity.this, image(), position);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the scale: any scale above 1 goes back to 1, otherwise it goes to 2.
                // Only the image scales, not its page.
                float scale = zoomed() ? 1 : 2;
                image().animate().scaleX(scale).scaleY(scale).setDuration(settings.zoomDuration);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent now, float distanceX, float distanceY) {
                // down and now give the total offset since the finger went down, not the per-event
                // step that distanceX and distanceY hold.
                drag(now.getX() - down.getX(), now.getY() - down.getY());
                return true;
            }
        });
        // select() must set position before place(0) uses it; together they put page
        // settings.position on screen and start its load.
        select(settings.position);
        place(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so the last scroll has updated dragX and dragY
        // before release() reads them.
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            release();
        }
        return true;
    }

    private void button(int id, int icon, boolean shown, View.OnClickListener listener) {
        Button button = findViewById(id);
        button.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(listener);
    }

    private ImageView image() {
        return (ImageView) pages[position].getChildAt(0);
    }

    private boolean zoomed() {
        return image().getScaleX() > 1;
    }

    private void select(int page) {
        position = page;
        // The indicator counts from 1: page 0 of 3 reads "1/3".
        indicator.setText((page + 1) + "/" + pages.length);
        // A second child means load() has already run, so each page is fetched at most once.
        if (pages[page].getChildCount() == 1) { // No progress layout yet: the page has not been loaded.
            load(page);
        }
    }

    /** Lays the pages side by side around the current one, shifted by a sideways drag. */
    private void place(float offset) {
        for (int i = 0; i < pages.length; i++) {
            // Example: with width 720, position 1 and offset -100, page 0 sits at -820, page 1 at
            // -100 and page 2 at 620.
            pages[i].setTranslationX((i - position) * width + offset);
        }
    }

    private void drag(float x, float y) {
        dragX = x;
        dragY = y;
        // The direction is decided once per gesture, on the first scroll event, and kept until
        // release() resets it. A tie counts as vertical.
        if (dragMode == 0) {
            if (Math.abs(x) > Math.abs(y)) {
                dragMode = 1;
                // Only sideways drags report state 1; vertical drags report no scroll state at
                // all.
                settings.pageListener.onPageScrollStateChanged(1);
            } else {
                // Mode 3 ignores the drag, so a zoomed image stays put unless dragClosesWhenZoomed
                // is set.
                dragMode = zoomed() && !settings.dragClosesWhenZoomed ? 3 : 2;
            }
        }
        if (dragMode == 1) {
            place(x);
            // scrolled is a fractional page index. With position 1, width 720 and x -360 it is
            // 1.5, which gives first 1, offset 0.5 and 360 pixels. A drag to the right makes first
            // fall below position.
            float scrolled = position - x / width;
            int first = (int) Math.floor(scrolled);
            settings.pageListener.onPageScrolled(first, scrolled - first, Math.round((scrolled - first) * width));
        } else if (dragMode == 2) {
            pages[position].setTranslationY(y);
        }
    }

    private void release() {
        if (dragMode == 1) {
            int target = position;
            // A drag must pass a quarter of the width, more than 180 pixels at width 720. It turns
            // one page at most and never past either end.
            if (dragX < -width * DRAG_SHARE && position < pages.length - 1) {
                target++;
            } else if (dragX > width * DRAG_SHARE && position > 0) {
                target--;
            }
            // Settling (2) is reported even when the page does not change.
            settings.pageListener.onPageScrollStateChanged(2);
            if (target != position) {
                // select() runs before the animations so they aim at the new position and the new
                // page starts loading.
                select(target);
                settings.pageListener.onPageSelected(target);
            }
            // Every page animates to its resting place from wherever place() left it.
            for (int i = 0; i < pages.length; i++) {
                pages[i].animate().translationX((i - position) * width);
            }
            // Only the current page carries the end action, so the final offset and idle (0) are
            // reported once its animation ends.
            pages[position].animate().withEndAction(() -> {
                settings.pageListener.onPageScrolled(position, 0, 0);
                settings.pageListener.onPageScrollStateChanged(0);
            });
        } else if (dragMode == 2) {
            // The drag must pass a quarter of the height, and its direction must be allowed. With
            // height 1280, a dragY of 400 closes only when dragDownCloses is set.
            boolean closes = Math.abs(dragY) > height * DRAG_SHARE
                    && (dragY > 0 ? settings.dragDownCloses : settings.dragUpCloses);
            if (closes) {
                // Slides the page off the screen in the drag's direction, then finishes the
                // activity.
                pages[position].animate().translationY(dragY > 0 ? height : -height).withEndAction(this::finish);
            } else {
                pages[position].animate().translationY(0);
            }
        }
        // Reset after every up or cancel, including taps and mode 3, so the next gesture chooses
        // its direction anew.
        dragMode = 0;
    }

    /** Adds the progress layout over the page and reads its URL off the main thread. */
    private void load(int page) {
        // Inflating with attachToRoot false and then calling addView makes the progress view child
        // 1, which select() counts to avoid a second load.
        View progress = LayoutInflater.from(this).inflate(settings.progressLayout, pages[page], false);
        pages[page].addView(progress);
        // The view is fetched here on the main thread; the worker touches views only through
        // runOnUiThread.
        ImageView image = (ImageView) pages[page].getChildAt(0);
        new Thread(() -> {
            byte[] data = null;
            try {
                URLConnection connection = new URL(settings.urls.get(page)).openConnection();
                // This is -1 when the server sends no length, which makes every percent -1.
                int length = connection.getContentLength();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int shown = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                        // 100L keeps the product from overflowing an int on large files. For
                        // example, 4096 bytes of 8192 gives 50.
                        int percent = length > 0 ? (int) (100L * bytes.size() / length) : -1;
                        // Posts only when the value changes, so there is at most one post per
                        // percent and not one per buffer.
                        if (percent != shown) {
                            shown = percent;
                            runOnUiThread(() -> settings.progressListener.a(progress, percent));
                        }
                    }
                }
                data = bytes.toByteArray();
            } catch (IOException e) {
                // Leaves no data: the placeholder shows.
            }
            // A final copy of data for the lambda, since data is reassigned above.
            byte[] loaded = data;
            // Decoding happens on the worker. Bytes that are not an image decode to null and take
            // the failure path, the same as a failed read.
            Bitmap decoded = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            runOnUiThread(() -> {
                // The done callback comes before the progress view is hidden, whether the load
                // worked or not.
                settings.progressListener.a(progress);
                progress.setVisibility(View.GONE);
                if (decoded != null) {
                    // Bytes are kept only for an image that decoded, so download() saves what is
                    // on screen.
                    images[page] = loaded;
                    image.setImageBitmap(decoded);
                } else {
                    image.setImageResource(settings.failedImage);
                    if (settings.toastOnFailure) {
                        ToastUtils.getInstance().show(this, getString(R.string.load_failed));
                    }
                }
            });
        }).start();
    }

    /** Saves the current image under the app's pictures folder unless the listener takes it over. */
    private void download(View button) {
        // The listener hears of every tap first and is then asked whether it takes the download
        // over.
        settings.downloadListener.a(this, button, position);
        if (settings.downloadListener.a()) {
            return;
        }
        try {
            // Saves in the app's own external pictures folder, in the subfolder settings.folder,
            // which is created if it is missing.
            File folder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), settings.folder);
            folder.mkdirs();
            // The file takes the URL's last path segment as its name, so two URLs ending in the
            // same name write the same file.
            File file = new File(folder, Uri.parse(settings.urls.get(position)).getLastPathSegment());
            try (OutputStream out = new FileOutputStream(file)) {
                // images[position] is null until the page has decoded; writing null throws and
                // ends in the save_failed toast.
                out.write(images[position]);
            }
            ToastUtils.getInstance().show(this, getString(R.string.saved, file.getPath()));
        } catch (Exception e) {
            ToastUtils.getInstance().show(this, getString(R.string.save_failed));
        }
    }
}

/*
 * Holds one shared, mutable set of settings. The setters write package-private fields that
 * ImageViewerActivity reads at creation and at each use. Settings outlive a viewer, so whatever is
 * set on E() applies to every later viewer and to an open one. Fields that are never set keep
 * Java's defaults: 0, false or null.
 */
package d.a.a;

import android.app.Activity;
import android.content.Intent;

import cc.shinichi.library.view.b.b_2;
import cc.shinichi.library.view.b.c_2;
import cc.shinichi.library.view.b.d_2;
import cc.shinichi.library.view.b.e_2;

import e.a.a.R;

import java.util.List;

/** The image viewer's settings: one shared instance, read by the ImageViewerActivity that D() opens. */
public class a_2 {

    /** The default layout shown over an image while it loads. */
    public static final int E = R.layout.sh_default_progress_layout;

    /**
     * Only D() uses this, to start the viewer, so it must be set before D() is called.
     */
    Activity activity;
    /**
     * The page shown first; it must index urls.
     */
    int position;
    /**
     * The setter stores the caller's list itself. The viewer makes one page per entry.
     */
    List<String> urls;
    String folder;
    /**
     * The zoom in ImageViewerActivity reads this at every double tap.
     */
    int zoomDuration;
    boolean tapCloses;
    boolean dragDownCloses;
    boolean dragUpCloses;
    boolean dragClosesWhenZoomed;
    boolean toastOnFailure;
    boolean showClose;
    boolean showDownload;
    boolean showIndicator;
    int closeIcon;
    int downloadIcon;
    int indicatorBackground;
    int failedImage;
    int progressLayout;
    /**
     * All five listeners are called unconditionally by the viewer, so each must be set before the
     * gesture that uses it.
     */
    cc.shinichi.library.view.b.a_2 tapListener;
    b_2 longPressListener;
    c_2 pageListener;
    d_2 downloadListener;
    e_2 progressListener;

    /**
     * The JVM creates INSTANCE once, on the first call to E(), because Holder is initialised only
     * then.
     */
    public static a_2 E() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final a_2 INSTANCE = new a_2();
    }

    public void a(Activity activity) {
        this.activity = activity;
    }

    public void e(int position) {
        this.position = position;
    }

    public void a(List<String> urls) {
        this.urls = urls;
    }

    /** The folder, under the app's pictures folder, that downloads are saved in. */
    public void a(String folder) {
        this.folder = folder;
    }

    /** The zoom animation's duration in milliseconds. */
    public void g(int zoomDuration) {
        this.zoomDuration = zoomDuration;
    }

    /**
     * g(int) and g(boolean) differ only in argument type, so a literal picks the setting: g(300)
     * sets the zoom duration, g(true) sets tap closing.
     */
    public void g(boolean tapCloses) {
        this.tapCloses = tapCloses;
    }

    /**
     * a(boolean) sets closing on a downward drag. Among the many a(...) overloads, the argument
     * type alone picks the field.
     */
    public void a(boolean dragDownCloses) {
        this.dragDownCloses = dragDownCloses;
    }

    public void b(boolean dragUpCloses) {
        this.dragUpCloses = dragUpCloses;
    }

    public void d(boolean dragClosesWhenZoomed) {
        this.dragClosesWhenZoomed = dragClosesWhenZoomed;
    }

    /** Whether a failed load also shows a toast. */
    public void c(boolean toastOnFailure) {
        this.toastOnFailure = toastOnFailure;
    }

    public void e(boolean showClose) {
        this.showClose = showClose;
    }

    public void f(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public void h(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public void b(int closeIcon) {
        this.closeIcon = closeIcon;
    }

    public void c(int downloadIcon) {
        this.downloadIcon = downloadIcon;
    }

    public void f(int indicatorBackground) {
        this.indicatorBackground = indicatorBackground;
    }

    /** The drawable shown in place of an image that failed to load. */
    public void d(int failedImage) {
        this.failedImage = failedImage;
    }

    public void a(cc.shinichi.library.view.b.a_2 tapListener) {
        this.tapListener = tapListener;
    }

    public void a(b_2 longPressListener) {
        this.longPressListener = longPressListener;
    }

    public void a(c_2 pageListener) {
        this.pageListener = pageListener;
    }

    public void a(d_2 downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** The layout shown over an image while it loads, and the listener told of its progress. */
    public void a(int progressLayout, e_2 progressListener) {
        this.progressLayout = progressLayout;
        this.progressListener = progressListener;
    }

    /** Opens the viewer from the activity with the settings made so far. */
    public void D() {
        // A null activity throws here, so a(Activity) must be called first.
        activity.startActivity(new Intent(activity, ImageViewerActivity.class));
    }
}

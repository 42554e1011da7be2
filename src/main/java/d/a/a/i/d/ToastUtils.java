/*
 * Shows short toasts from any thread by posting them to the main looper, through a shared instance
 * that is created lazily.
 */
package d.a.a.i.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static ToastUtils getInstance() {
        return ToastUtils.Holder.INSTANCE;
    }

    /**
     * The JVM initializes this holder only on the first getInstance call, and class initialization
     * is thread-safe, so exactly one instance is made without locking.
     */
    private static class Holder {
        private static final ToastUtils INSTANCE = new ToastUtils();
    }

    public void show(Context context, final String message) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

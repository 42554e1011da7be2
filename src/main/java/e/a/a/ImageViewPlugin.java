package e.a.a;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.shinichi.library.view.b.d_2;
import cc.shinichi.library.view.b.e_2;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

/**
 * Exposes a Flutter method channel named "a_image_view". Its "showImageView" call hands a list of
 * image strings and a start position to the d.a.a.a_2 builder, and any other method name is
 * answered as not implemented. The channel is created and given this handler when the engine
 * attaches, and the handler is removed when the engine detaches. The activity field follows the
 * ActivityAware callbacks, so showImages has a live activity only between an attach or reattach
 * and the next detach.
 */
public class ImageViewPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

  /**
   * This field is assigned only in onAttachedToEngine. onDetachedFromEngine calls through it, so
   * that attach must have run first.
   */
  private MethodChannel channel;
  /**
   * This is null from a detach until the next attach or reattach, including across a configuration
   * change. A showImageView call during that span passes null to builder.a.
   */
  private Activity activity;

  /**
   * Uses the Activity stored when the plugin attaches or reattaches, so it needs a call that arrives
   * after attachment. All settings are applied to the builder before D() is called at the end.
   */
  private void showImages(List<String> list, int index) {
    d.a.a.a_2 builder = d.a.a.a_2.E();
    builder.a(activity);
    builder.e(index);
    builder.a(list);
    builder.a("BigImageView");
    builder.g(300);
    builder.g(true);
    builder.a(true);
    builder.b(true);
    builder.d(false);
    builder.c(false);
    builder.e(false);
    builder.b(DrawableRes.ic_action_close);
    builder.f(false);
    builder.c(DrawableRes.icon_download_new);
    builder.h(true);
    builder.f(DrawableRes.shape_indicator_bg);
    builder.d(DrawableRes.load_failed);
    // The a_2, b_2, c_2 and d_2 handlers below have empty bodies or return false in every case, so
    // they take no action of their own.
    builder.a(new cc.shinichi.library.view.b.a_2() {
        @Override
        public void a(Activity activity, View view, int position) {

        }
      });
    builder.a(new cc.shinichi.library.view.b.b_2() {
        @Override
        public boolean a(Activity activity, View view, int position) {
          return false;
        }
      });
    builder.a(new cc.shinichi.library.view.b.c_2() {
        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
      });
    builder.a(new d_2() {
        @Override
        public boolean a() {
          return false;
        }

        @Override
        public void a(Activity activity, View view, int position) {

        }
      });
    builder.a(d.a.a.a_2.E, new e_2() {
        @Override
        public void a(View v) {

        }

        // This is the only callback here that does work. It writes the integer progress into the
        // ProgressBar and the label found inside the given view, so progress 42 sets the bar to 42
        // and the text to "42%". The view must contain both ids; otherwise findViewById returns
        // null and the setter throws NullPointerException.
        @Override
        public void a(View view, int progress) {
          ProgressBar pb = view.findViewById(R.id.sh_progress_view);
          TextView tvProgress = view.findViewById(R.id.sh_progress_text);
          pb.setProgress(progress);
          tvProgress.setText(progress + "%");
        }
      });
    builder.D();
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // The activity is cleared while it is being recreated, and
    // onReattachedToActivityForConfigChanges supplies the new one.
    activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {
    activity = null;
  }

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "a_image_view");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    // Removing the handler stops further calls from reaching this plugin. The channel field still
    // refers to the old channel.
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if (call.method.equals("showImageView")) {
      // Expects a "list" argument of strings and a "position" integer. Unboxing an absent position
      // to int throws NullPointerException.
      showImages(call.argument("list"), call.argument("position"));
      // Replies with null as soon as showImages returns. The Dart caller therefore learns nothing
      // about what the viewer does afterward.
      result.success(null);
    } else {
      // Any method name other than "showImageView" gets this reply, including names that differ
      // only in case.
      result.notImplemented();
    }
  }
}

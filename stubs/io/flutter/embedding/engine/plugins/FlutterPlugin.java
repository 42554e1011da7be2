// Stand-in for Flutter's embedding, the host: only what this plugin uses.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {

  void onAttachedToEngine(FlutterPluginBinding binding);

  void onDetachedFromEngine(FlutterPluginBinding binding);

  class FlutterPluginBinding {
    private final BinaryMessenger messenger;

    /**
     * Unlike Flutter's binding, this takes only the messenger, with no context or engine.
     */
    public FlutterPluginBinding(BinaryMessenger messenger) {
      this.messenger = messenger;
    }

    public BinaryMessenger getBinaryMessenger() {
      return messenger;
    }
  }
}

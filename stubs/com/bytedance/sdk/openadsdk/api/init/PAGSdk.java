// Stand-in for the Pangle SDK (not served here): SDK init; stores the context for adstub.AdStub and posts success.
package com.bytedance.sdk.openadsdk.api.init;

import adstub.AdStub;
import android.content.Context;

public class PAGSdk {
  public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
    AdStub.context(context);
    if (callback != null) AdStub.post(callback::success);
  }

  public interface PAGInitCallback {
    void success();

    void fail(int code, String message);
  }
}

// Stand-in for the Pangle SDK (not served here): app-open request.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
  public void setTimeout(int timeoutMs) {}
}

// Stand-in for the Pangle SDK (not served here): SDK configuration.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
  public static class Builder {
    public Builder appId(String appId) { return this; }

    public Builder debugLog(boolean debug) { return this; }

    public PAGConfig build() { return new PAGConfig(); }
  }
}

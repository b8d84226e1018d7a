// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public interface ue {
    void F(String event, org.json.JSONObject data);
    void U(String name, Object handler);
}

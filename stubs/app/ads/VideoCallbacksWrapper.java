// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package app.ads;

public class VideoCallbacksWrapper {
    public VideoCallbacksWrapper(com.google.android.gms.ads.h_2.VideoLifecycleCallbacks c) {}
}

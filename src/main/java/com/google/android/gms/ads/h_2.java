package com.google.android.gms.ads;

import android.os.RemoteException;

import app.ads.VideoCallbacksWrapper;

import com.google.android.gms.ads.internal.client.r1_2;

import app.internal.Logger;

import javax.annotation.concurrent.GuardedBy;

/**
 * Keeps a video controller and passes the current {@link VideoLifecycleCallbacks} on to it as soon
 * as the controller is set.
 */
public final class h_2 {
  /**
   * Lock that guards b and c.
   */
  public final Object a = new Object();

  @GuardedBy("lock")
  public r1_2 b;

  @GuardedBy("lock")
  public VideoLifecycleCallbacks c;

  /**
   * Stored callbacks are forwarded the moment a controller arrives. The nested synchronized takes
   * the same lock again, which Java allows.
   */
  public final void a(r1_2 videoController) {
    synchronized (a) {
      this.b = videoController;
      VideoLifecycleCallbacks callbacks = this.c;
      if (callbacks != null) {
        synchronized (a) {
          this.c = callbacks;
          r1_2 controller = this.b;
          if (controller != null) {
            try {
              controller.G0(new VideoCallbacksWrapper(callbacks));
            } catch (RemoteException e) {
              // The failure is only logged. The controller stays set.
              Logger.e("Unable to call setVideoLifecycleCallbacks on video controller.", e);
            }
          }
        }
      }
    }
  }

  /**
   * Callbacks that are invoked to notifying the application of changes in video playback state.
   *
   * <p><b>Important:</b>
   *
   * <p>Your implementation of this class should only override the callback methods for which you
   * wish to take action. The base class already implements no-op versions of these methods.
   */
  public abstract static class VideoLifecycleCallbacks {
    public void a() {}

    public void b() {}

    public void c() {}
  }
}

/*
 * Answers b0_2 calls without ever loading an ad. Setters other than j2 discard their arguments,
 * and getters return null, false or a new empty Bundle. q1 logs a notice, posts an AdLoadTask to
 * de_2.b instead of making a request, and reports false. The only state is adListener, which j2
 * sets; the posted task is given this instance, which holds that listener.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.b0_2;
import com.google.android.gms.ads.internal.client.f0_2;
import com.google.android.gms.ads.internal.client.h1_2;
import com.google.android.gms.ads.internal.client.i0_2;
import com.google.android.gms.ads.internal.client.m_2;
import com.google.android.gms.ads.internal.client.o0_2;
import com.google.android.gms.ads.internal.client.o1_2;
import com.google.android.gms.ads.internal.client.p_2;
import com.google.android.gms.ads.internal.client.r1_2;
import com.google.android.gms.ads.internal.client.s_2;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.de_2;
import com.google.android.gms.internal.ads.r4_2;
import com.google.android.gms.internal.ads.t6_2;
import com.google.android.gms.internal.ads.tc_2;

import app.internal.AdInfo;
import app.internal.AdRequestInfo;
import app.internal.Logger;

public final class LiteAdManager extends b0_2 {

  /**
   * Set only by j2 and never cleared, so it stays null until j2 runs, and a later j2 call replaces
   * it; c0 does not return it.
   */
  public p_2 adListener;

  /**
   * Setters such as this one ignore their argument, so anything configured through them has no
   * effect on later calls or getters.
   */
  @Override
  public final void C0(String appId) {}

  @Override
  public final void C1(AdListener listener) {}

  @Override
  public final void d1(AdEventListener listener) {}

  @Override
  public final void F1(r4_2 listener) {}

  @Override
  public final void R3(tc_2 listener) {}

  @Override
  public final void S2(f0_2 listener) {}

  @Override
  public final void U1(IObjectWrapper activity) {}

  @Override
  public final void H1(AdCallback callback) {}

  @Override
  public final void k1(h1_2 adSize) {}

  @Override
  public final void h3(boolean muted) {}

  @Override
  public final void G3(AdRequestInfo requestInfo, String placement) {}

  @Override
  public final void z1(String pinCode) {}

  @Override
  public final void j2(p_2 listener) {
    this.adListener = listener;
  }

  @Override
  public final void D3(AdInfo adInfo) {}

  /**
   * Returns null even after j2 has stored a listener, so callers cannot read back what they set.
   */
  @Override
  public final p_2 c0() {
    return null;
  }

  @Override
  public final void a4(boolean enable) {}

  @Override
  public final void f2(i0_2 listener) {}

  @Override
  public final IObjectWrapper h0() {
    return null;
  }

  @Override
  public final void h2(AdSize adSize) {}

  @Override
  public final String o0() {
    return null;
  }

  @Override
  public final r1_2 g0() {
    return null;
  }

  @Override
  public final o1_2 f0() {
    return null;
  }

  @Override
  public final i0_2 e0() {
    return null;
  }

  @Override
  public final boolean q1(AdRequest adRequest) {
    // Runs on every call, so repeated load attempts each log the message and each post their own
    // AdLoadTask.
    Logger.d("This app is using a lightweight version of the Google Mobile Ads SDK "
            + "that requires the latest Google Play services to be installed, "
            + "but Google Play services is either missing or out of date.");
    // Loading is not supported here; report the outcome asynchronously on the main thread.
    de_2.b.post(new AdLoadTask(this));

    // Returns false whatever the request holds, and the adRequest argument is never read.
    return false;
  }

  @Override
  public final void n1(m_2 adListener) {}

  @Override
  public final AdSize d() {
    return null;
  }

  @Override
  public final void q0() {}

  @Override
  public final boolean x0() {
    return false;
  }

  /**
   * Returns a new empty Bundle on each call rather than null, so callers can read or fill it
   * without a null check, and nothing is kept between calls.
   */
  @Override
  public final Bundle d0() {
    return new Bundle();
  }

  @Override
  public final void t0() {}

  @Override
  public final String r0() {
    return null;
  }

  @Override
  public final boolean O3() {
    return false;
  }

  @Override
  public final String p0() {
    return null;
  }

  @Override
  public final void u0() {}

  @Override
  public final void v2(AdMetadataListener listener) {}

  @Override
  public final void j3(AdRequest adRequest, s_2 listener) {}

  @Override
  public final void v0() {}

  @Override
  public final void J1(t6_2 videoOptionsParcel) {}

  @Override
  public final void w0() {}

  @Override
  public final void J0(o0_2 listener) {}
}

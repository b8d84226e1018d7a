// Stand-in for the Start.io SDK (not served here): base ad; loads answer on the main thread, fill only via adstub.AdStub.
package com.startapp.sdk.adsbase;

import adstub.AdStub;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public abstract class Ad {
  private String errorMessage;

  public String getErrorMessage() { return errorMessage; }

  /** Called on the main thread just before onReceiveAd. */
  protected void onFill() {}

  public void loadAd(AdEventListener listener) {
    AdStub.post(() -> {
      if (AdStub.fills(AdStub.Net.STARTIO)) {
        errorMessage = null;
        onFill();
        listener.onReceiveAd(this);
      } else {
        errorMessage = "No fill";
        listener.onFailedToReceiveAd(this);
      }
    });
  }
}

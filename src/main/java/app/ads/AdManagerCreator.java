/*
 * Packs the context, ad size, ad unit id and options for one ad format, then hands them to one of
 * three creation routes, each chosen by variant. The routes are a given l0_2 through w3 or U3, a
 * new LiteAdManager after the format name is recorded, or the AdManagerFactory held by the
 * binding. All three branch on variant in the same way, so an instance stays banner or
 * interstitial on every route.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.k_2;
import com.google.android.gms.ads.internal.client.l0_2;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.v9_2;

import app.databinding.FragmentDialogChooseMlBinding;

public final class AdManagerCreator extends k_2 {

  // 0 creates a banner ad manager, any other value an interstitial one.
  public final int variant;
  /**
   * Read only in c, where its adManagerFactory is cast to AdManagerFactory; a factory of any other
   * type makes that cast throw ClassCastException.
   */
  public final FragmentDialogChooseMlBinding builder;
  public final Context context;
  public final AdSize adSize;
  public final v9_2 options;
  public final String adUnitId;

  /**
   * Both branches store the same fields, so every variant value gives the same stored state and
   * variant alone steers the later calls.
   */
  public AdManagerCreator(FragmentDialogChooseMlBinding builder, Context context, AdSize adSize, String adUnitId, v9_2 options, int variant) {
    this.variant = variant;
    switch (variant) {
      case 1:
        this.builder = builder;
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.options = options;
        break;
      default:
        this.builder = builder;
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.options = options;
    }
  }

  @Override
  public final Object b(l0_2 adManager) throws RemoteException {
    switch (variant) {
      case 0:
        // The same trailing integer goes to w3 and U3 alike, so only the method differs between
        // the two formats.
        return adManager.w3(ObjectWrapper.wrap(context), adSize, adUnitId, options, 231004000);
      default:
        return adManager.U3(ObjectWrapper.wrap(context), adSize, adUnitId, options, 231004000);
    }
  }

  @Override
  public final Object a() {
    switch (variant) {
      case 0:
        FragmentDialogChooseMlBinding.trackAdFormat(context, "banner");
        return new LiteAdManager();
      default:
        FragmentDialogChooseMlBinding.trackAdFormat(context, "interstitial");
        return new LiteAdManager();
    }
  }

  /**
   * Passes 1 to createAdManager for variant 0 and 2 for any other value; for example, variant 5
   * takes the default branch and passes 2.
   */
  @Override
  public final Object c() {
    switch (variant) {
      case 0: {
        AdManagerFactory adManagerCreator = (AdManagerFactory) builder.adManagerFactory;
        return adManagerCreator.createAdManager(context, adSize, adUnitId, options, 1);
      }
      default: {
        AdManagerFactory adManagerCreator = (AdManagerFactory) builder.adManagerFactory;
        return adManagerCreator.createAdManager(context, adSize, adUnitId, options, 2);
      }
    }
  }
}

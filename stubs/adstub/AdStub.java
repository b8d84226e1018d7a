// Switchboard for the ad-SDK stand-ins in stubs/: nothing fills unless a test calls setFill.
package adstub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class AdStub {
  public enum Net { ADMOB, PANGLE, STARTIO }

  private static final EnumSet<Net> FILL = EnumSet.noneOf(Net.class);
  private static final List<String> EVENTS = new ArrayList<>();
  private static volatile Context context;

  private AdStub() {}

  /** The only way to get ads: while on, loads of that network answer with a plain ad. */
  public static synchronized void setFill(Net net, boolean on) {
    if (on) FILL.add(net); else FILL.remove(net);
  }

  public static synchronized boolean fills(Net net) { return FILL.contains(net); }

  /** Back to the default: no network fills. */
  public static synchronized void reset() { FILL.clear(); EVENTS.clear(); }

  /** Full-screen ad requests and shows so far, such as "admob app-open show", for tests to read. */
  public static synchronized void record(String event) { EVENTS.add(event); }

  public static synchronized List<String> events() { return new ArrayList<>(EVENTS); }

  /** Runs r later on the main looper, as the SDKs deliver their callbacks. */
  public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

  /** Context for the plain views handed out on fill; PAGSdk.init stores it. */
  public static void context(Context c) { context = c; }

  public static Context context() {
    Context c = context;
    if (c != null) return c;
    try { // No init ran (e.g. a test Application): use the process's application.
      return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("AdStub.context(Context) was never set", e);
    }
  }
}

// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package app.databinding;

/** The GMS client factory (not a view binding). */
public class FragmentDialogChooseMlBinding {
    public Object adManagerFactory;
    public static void trackAdFormat(android.content.Context c, String format) {}
}

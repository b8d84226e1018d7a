// Stand-in for an obfuscated Google Mobile Ads internal (SDK not served here): holder of the client factory (f.b) handed to client.g_2.
package b5;

public final class c_2 {
  public static final c_2 f = new c_2();
  public final Object b = new Object();
}

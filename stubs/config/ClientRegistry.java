// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package config;

public class ClientRegistry {
    public static ClientRegistry instance;
    public ClientRegistry c;
    public Object a(Object flag) { return null; }
}

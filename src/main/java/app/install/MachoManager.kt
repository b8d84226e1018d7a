package app.install

/**
 * Package names of the two game editions whose asset folders skins are installed into.
 */
object MachoManager {
    const val PACKAGE_NAME_GLOBAL = "com.mobile.legends"
    const val PACKAGE_NAME_VIETNAM = "com.vng.mlbbvn"
}

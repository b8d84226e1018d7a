/*
 * Robolectric tests of installing a skin from DetailActivity: choosing an edition, downloading
 * through the install sheet, and unpacking the zip. The unpack location depends on the Android
 * version and the install type, and each outcome ends in a success or failure toast. Storage
 * permissions are granted unless a test needs them denied. install() fakes SDK_INT only for the
 * tap, so both version branches can be tested. Reports sent from the report sheet are read back
 * from the stub server, and FileUtil.unzip is checked on its own.
 */
package id.mecha.mlskinstool

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.install.ChooseMlDialog
import app.install.InstallDialogFragment
import app.install.ReportDialogFragment
import commons.FileUtil
import entity.ScriptInfo
import hb.ApiService
import id.mecha.mlskinstool.feature.ui.DetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import prefs.PrefManager
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InstallReportTest : AppTest() {
    /**
     * The two permissions the install path asks for, in the order the request is expected to carry
     * them.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    private val skin = ScriptInfo(11, "Obsidian Blade", "img/s11.png", "zip/s11.zip", 10)
    /**
     * The file the skin zip contains, checked under whichever root the install unpacked it to.
     */
    private val assets = "files/dragon2017/assets/Art/Skin/ObsidianBlade.txt"

    private fun openDetail(script: ScriptInfo = skin, granted: Boolean = true): DetailActivity {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java).putExtra("SCRIPT", script)
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
    }

    /**
     * Finds a sheet of type T that is added and has a view, so a sheet still being created or
     * already dismissed is ignored.
     */
    private inline fun <reified T : Fragment> DetailActivity.sheet(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isAdded && it.view != null }

    /** Waits for the download, then taps install as a device on Android version sdk would. */
    private fun DetailActivity.install(sdk: Int = Build.VERSION.SDK_INT): InstallDialogFragment {
        waitFor { sheet<InstallDialogFragment>() != null }
        val sheet = sheet<InstallDialogFragment>()!!
        // Install is tapped only after the sheet reports the whole download.
        waitFor { sheet.getBinding().tvProgress.text == "100 %" }
        assertEquals(100, sheet.getBinding().progressInstall.progress)
        val real = Build.VERSION.SDK_INT
        // SDK_INT is faked only around the click and restored in finally, so the faked version
        // never leaks into later code, even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        try {
            sheet.getBinding().btnInstall.performClick()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", real)
        }
        return sheet
    }

    private fun DetailActivity.chooseGlobal() {
        // Opens the edition chooser from auto install and picks the global edition.
        findViewById<android.view.View>(R.id.llAuto).performClick()
        waitFor { sheet<ChooseMlDialog>() != null }
        sheet<ChooseMlDialog>()!!.requireView().findViewById<Button>(R.id.btnGlobal).performClick()
    }

    @Test
    fun chooseEditionStoresItsPackageAndAsksForStorage() {
        val detail = openDetail(granted = false)
        detail.findViewById<android.view.View>(R.id.llAuto).performClick()
        waitFor { detail.sheet<ChooseMlDialog>() != null }
        // Picking the Vietnam edition stores a non-SEA choice and, with storage not granted,
        // requests both permissions; the install type becomes auto.
        detail.sheet<ChooseMlDialog>()!!.requireView().findViewById<Button>(R.id.btnVietnam).performClick()
        assertFalse(GlobalContext.get().get<PrefManager>().isSea())
        assertEquals(storage.toList(), shadowOf(detail).lastRequestedPermission.requestedPermissions.toList())
        assertEquals("auto", detail.type)
    }

    @Test
    fun autoInstallUnpacksIntoTheChosenEditionBeforeAndroid11AndIntoDownloadsFromIt() {
        // The category and saved skin are stored first, as the skin list would have left them.
        GlobalContext.get().get<PrefManager>().pref.edit().putInt("spIdCategory", 1)
            .putString("spSaveScript", com.google.gson.Gson().toJson(skin)).commit()
        val detail = openDetail()
        detail.chooseGlobal()
        // On an SDK level before Android 11, the files go into the chosen edition's data directory
        // under Android/data.
        detail.install(Build.VERSION_CODES.Q)
        waitFor { ShadowToast.getTextOfLatestToast() == "Install Sucessfully" }
        val root = Environment.getExternalStorageDirectory()
        assertTrue(File(root, "Android/data/com.mobile.legends/$assets").isFile)
        // Success finishes the detail screen and starts another activity with the same skin.
        assertTrue(detail.isFinishing)
        assertEquals(skin, shadowOf(detail).nextStartedActivity.getParcelableExtra<ScriptInfo>("SCRIPT"))
        val counted = runBlocking { GlobalContext.get().get<ApiService>().scripts(1, false, "Obsidian", 1) }
        // The install was counted on the server: the skin's download_count reads 11 afterwards.
        assertEquals(11, counted.data.data[0].download_count)

        val later = openDetail()
        later.chooseGlobal()
        // At the runner's own SDK level, the same choice unpacks into Downloads under ML-SKINS
        // instead.
        later.install()
        waitFor { ShadowToast.getTextOfLatestToast() == "Install Succesfully" }
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        assertTrue(File(downloads, "ML-SKINS/$assets").isFile)
    }

    @Test
    fun manualInstallUnpacksIntoDownloadsAndANonZipFails() {
        val detail = openDetail()
        detail.findViewById<android.view.View>(R.id.llMan).performClick()
        // Manual install unpacks into the same Downloads folder.
        detail.install()
        waitFor { ShadowToast.getTextOfLatestToast() == "Install Succesfully" }
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        assertTrue(File(downloads, "ML-SKINS/$assets").isFile)

        val broken = openDetail(ScriptInfo(14, "Broken Skin", "img/s14.png", "zip/broken.zip", 40))
        broken.chooseGlobal()
        // The broken zip is not a valid archive, so the install fails with a toast and the screen
        // stays open.
        broken.install()
        waitFor { ShadowToast.getTextOfLatestToast() == "Install Failed." }
        assertFalse(broken.isFinishing)
    }

    @Test
    fun installSheetComesBackAfterRecreationAndCancellingWhileInstallingIsSafe() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java).putExtra("SCRIPT", skin)
        val controller = Robolectric.buildActivity(DetailActivity::class.java, intent).setup()
        controller.get().findViewById<android.view.View>(R.id.llMan).performClick()
        waitFor { controller.get().sheet<InstallDialogFragment>() != null }
        // After recreation, the sheet is found again on the new activity instance and finishes its
        // download there.
        controller.recreate()
        val detail = controller.get()
        // Cancelling after install has been tapped closes the sheet.
        detail.install().getBinding().btnCancel.performClick()
        waitFor { detail.sheet<InstallDialogFragment>() == null }
        // Running three seconds of main-looper work lets anything still pending finish. After that
        // the files are in place and the screen has not been finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        assertTrue(File(downloads, "ML-SKINS/$assets").isFile)
        assertFalse(detail.isFinishing)
    }

    @Test
    fun deniedStorageAsksAgainUnlessDeniedForGood() {
        val detail = openDetail(granted = false)
        val denied = IntArray(2) { PackageManager.PERMISSION_DENIED }
        storage.forEach { shadowOf(detail.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        // When a rationale may be shown, a denial brings up the rationale dialog.
        detail.onRequestPermissionsResult(123, storage, denied)
        waitFor { detail.supportFragmentManager.fragments.any { it.javaClass.simpleName == "RationaleDialogFragmentCompat" } }

        storage.forEach { shadowOf(detail.packageManager).setShouldShowRequestPermissionRationale(it, false) }
        // When none may be shown, the denial counts as permanent and sends the user to the app
        // settings screen.
        detail.onRequestPermissionsResult(123, storage, denied)
        assertEquals(AppSettingsDialogHolderActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)
    }

    @Test
    fun reportSendsTheSkinToTheServerThenGoesOnToDownload() {
        // Reporting needs no storage grant; after sending, the screen goes on to ask for it.
        val detail = openDetail(granted = false)
        detail.findViewById<android.view.View>(R.id.llReport).performClick()
        waitFor { detail.sheet<ReportDialogFragment>() != null }
        val report = detail.sheet<ReportDialogFragment>()!!.requireView()
        report.findViewById<RadioButton>(R.id.rbCrash).performClick()
        report.findViewById<Button>(R.id.btnReport).performClick()
        waitFor { server!!.reports().isNotEmpty() && shadowOf(detail).lastRequestedPermission != null }
        val sent = server!!.reports()[0]
        // The multipart report carries the chosen reason, the skin name, the zip's full address on
        // the server, a fixed message and a device string.
        assertEquals("crash", sent["type"])
        assertEquals("Obsidian Blade", sent["script_name"])
        assertEquals("http://127.0.0.1:$PORT/files/zip/s11.zip", sent["script_url"])
        assertEquals("error", sent["message"])
        assertTrue(sent["device"]!!.contains("Android"))
        // The sheet closes once the report is sent.
        waitFor { detail.sheet<ReportDialogFragment>() == null }
    }

    @Test
    fun unzipFailsOnMissingOrNonZipFilesAndExtractsAZip() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // A missing file and a text file both make unzip return false rather than throw.
        assertFalse(FileUtil.unzip(File(dir, "missing.zip"), dir.path))
        val text = File(dir, "text.zip").apply { writeText("not a zip") }
        assertFalse(FileUtil.unzip(text, dir.path))
        val zip = File(dir, "ok.zip")
        java.util.zip.ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(java.util.zip.ZipEntry("a/b.txt"))
            it.write("skin".toByteArray())
        }
        // A real zip extracts with its nested directory created under the target path.
        assertTrue(FileUtil.unzip(zip, File(dir, "out").path))
        assertEquals("skin", File(dir, "out/a/b.txt").readText())
    }
}

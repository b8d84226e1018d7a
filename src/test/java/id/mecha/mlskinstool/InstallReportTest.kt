package id.mecha.mlskinstool

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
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
import prefs.PrefManager
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InstallReportTest : AppTest() {
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    private val skin = ScriptInfo(11, "Obsidian Blade", "img/s11.png", "zip/s11.zip", 10)
    private val assets = "files/dragon2017/assets/Art/Skin/ObsidianBlade.txt"

    private fun openDetail(script: ScriptInfo = skin, granted: Boolean = true): DetailActivity {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java).putExtra("SCRIPT", script)
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
    }

    private inline fun <reified T : Fragment> DetailActivity.sheet(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isAdded && it.view != null }

    private fun DetailActivity.install(): InstallDialogFragment {
        waitFor { sheet<InstallDialogFragment>() != null }
        val sheet = sheet<InstallDialogFragment>()!!
        waitFor { sheet.getBinding().tvProgress.text == "100 %" }
        assertEquals(100, sheet.getBinding().progressInstall.progress)
        sheet.getBinding().btnInstall.performClick()
        return sheet
    }

    @Test
    fun chooseEditionStoresItsPackageAndAsksForStorage() {
        val detail = openDetail(granted = false)
        detail.findViewById<android.view.View>(R.id.llAuto).performClick()
        waitFor { detail.sheet<ChooseMlDialog>() != null }
        detail.sheet<ChooseMlDialog>()!!.requireView().findViewById<Button>(R.id.btnVietnam).performClick()
        assertFalse(GlobalContext.get().get<PrefManager>().isSea())
        assertEquals(storage.toList(), shadowOf(detail).lastRequestedPermission.requestedPermissions.toList())
        assertEquals("auto", detail.type)
    }

    @Test
    fun autoInstallDownloadsAndUnpacksIntoTheChosenEdition() {
        GlobalContext.get().get<PrefManager>().pref.edit().putInt("spIdCategory", 1)
            .putString("spSaveScript", com.google.gson.Gson().toJson(skin)).commit()
        val detail = openDetail()
        detail.findViewById<android.view.View>(R.id.llAuto).performClick()
        waitFor { detail.sheet<ChooseMlDialog>() != null }
        detail.sheet<ChooseMlDialog>()!!.requireView().findViewById<Button>(R.id.btnGlobal).performClick()
        detail.install()
        waitFor { ShadowToast.getTextOfLatestToast() == "Install Sucessfully" }
        val root = Environment.getExternalStorageDirectory()
        assertTrue(File(root, "Android/data/com.mobile.legends/$assets").isFile)
        assertTrue(detail.isFinishing)
        assertEquals(skin, shadowOf(detail).nextStartedActivity.getParcelableExtra<ScriptInfo>("SCRIPT"))
        val counted = runBlocking { GlobalContext.get().get<ApiService>().scripts(1, false, "Obsidian", 1) }
        assertEquals(11, counted.data.data[0].download_count)
    }

    @Test
    fun manualInstallUnpacksIntoDownloadsAndANonZipFails() {
        val detail = openDetail()
        detail.findViewById<android.view.View>(R.id.llMan).performClick()
        detail.install()
        waitFor { ShadowToast.getTextOfLatestToast() == "Install Succesfully" }
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        assertTrue(File(downloads, "ML-SKINS/$assets").isFile)

        val broken = openDetail(ScriptInfo(14, "Broken Skin", "img/s14.png", "zip/broken.zip", 40))
        broken.findViewById<android.view.View>(R.id.llAuto).performClick()
        waitFor { broken.sheet<ChooseMlDialog>() != null }
        broken.sheet<ChooseMlDialog>()!!.requireView().findViewById<Button>(R.id.btnGlobal).performClick()
        broken.install()
        waitFor { ShadowToast.getTextOfLatestToast() == "Install Failed." }
        assertFalse(broken.isFinishing)
    }

    @Test
    fun cancelClosesTheInstallSheet() {
        val detail = openDetail()
        detail.findViewById<android.view.View>(R.id.llMan).performClick()
        waitFor { detail.sheet<InstallDialogFragment>() != null }
        detail.sheet<InstallDialogFragment>()!!.getBinding().btnCancel.performClick()
        waitFor { detail.sheet<InstallDialogFragment>() == null }
    }

    @Test
    fun deniedStorageAsksAgainUnlessDeniedForGood() {
        val detail = openDetail(granted = false)
        val denied = IntArray(2) { PackageManager.PERMISSION_DENIED }
        storage.forEach { shadowOf(detail.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        detail.onRequestPermissionsResult(123, storage, denied)
        waitFor { detail.supportFragmentManager.fragments.any { it.javaClass.simpleName == "RationaleDialogFragmentCompat" } }

        storage.forEach { shadowOf(detail.packageManager).setShouldShowRequestPermissionRationale(it, false) }
        detail.onRequestPermissionsResult(123, storage, denied)
        assertEquals(AppSettingsDialogHolderActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)
    }

    @Test
    fun reportSendsTheSkinToTheServerThenGoesOnToDownload() {
        val detail = openDetail(granted = false)
        detail.findViewById<android.view.View>(R.id.llReport).performClick()
        waitFor { detail.sheet<ReportDialogFragment>() != null }
        val report = detail.sheet<ReportDialogFragment>()!!.requireView()
        report.findViewById<RadioButton>(R.id.rbCrash).performClick()
        report.findViewById<Button>(R.id.btnReport).performClick()
        waitFor { server!!.reports().isNotEmpty() && shadowOf(detail).lastRequestedPermission != null }
        val sent = server!!.reports()[0]
        assertEquals("crash", sent["type"])
        assertEquals("Obsidian Blade", sent["script_name"])
        assertEquals("http://127.0.0.1:$PORT/files/zip/s11.zip", sent["script_url"])
        assertEquals("error", sent["message"])
        assertTrue(sent["device"]!!.contains("Android"))
        waitFor { detail.sheet<ReportDialogFragment>() == null }
    }

    @Test
    fun unzipFailsOnMissingOrNonZipFilesAndExtractsAZip() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        assertFalse(FileUtil.unzip(File(dir, "missing.zip"), dir.path))
        val text = File(dir, "text.zip").apply { writeText("not a zip") }
        assertFalse(FileUtil.unzip(text, dir.path))
        val zip = File(dir, "ok.zip")
        java.util.zip.ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(java.util.zip.ZipEntry("a/b.txt"))
            it.write("skin".toByteArray())
        }
        assertTrue(FileUtil.unzip(zip, File(dir, "out").path))
        assertEquals("skin", File(dir, "out/a/b.txt").readText())
    }
}

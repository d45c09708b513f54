/*
 * Fetches the latest version info from the server, caches it in preferences, and decides from it
 * whether an update, a forced update or the update dialog applies. checkClientUpdate fetches at
 * most once a day in the background and then pushes both flags into viewModel. checkUpdateNow only
 * replaces the cached info. The dialog and store-page methods read whatever the last successful
 * fetch stored.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.FragmentActivity
import com.vallenix.android.zebramath.storage.CommonPrefStore
import com.vallenix.android.zebramath.upgrade.PlanetApi
import com.vallenix.android.zebramath.upgrade.UpgradeArgs
import com.vallenix.android.zebramath.upgrade.UpgradeState
import com.vallenix.android.zebramath.upgrade.UpgradeViewModel
import com.vallenix.android.zebramath.upgrade.VersionInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

object UpgradeHelper : KoinComponent {
    /**
     * Set under the object's lock but cleared from the coroutine, so it is volatile to make the
     * reset visible to the next caller.
     */
    @Volatile
    private var checking = false

    /**
     * Held only in memory, so the first checkClientUpdate of each process fetches even if a check
     * already ran today.
     */
    private var initialized = false
    private val projectId by inject<Int>("projectId")
    private val productId by inject<Int>("productId")

    /**
     * Built from the flags at first access; later changes reach it only through
     * updateViewModelState.
     */
    val viewModel by lazy {
        UpgradeViewModel(
            UpgradeState(
                isUpdateAvailable,
                isForceUpdate
            )
        )
    }

    /**
     * Seeded from the JSON cached in preferences; the setter writes every new value back, null
     * included.
     */
    var versionInfo: VersionInfo? = CommonPrefStore.get("version_info")?.let {
        JsonUtils.fromJson(it, VersionInfo::class.java)
    }
        set(value) {
            field = value
            CommonPrefStore.set("version_info", value)
        }
    var dialogShownVersion: String? = CommonPrefStore.get("update_dialog_shown_version")
        set(value) {
            field = value
            CommonPrefStore.set("update_dialog_shown_version", value)
        }
    /**
     * Persisted so the once-a-day limit holds across restarts.
     */
    private var lastTimeCheckUpdate: Long by PrefDelegate(this, "last_time_check_update")
    var isUpdateNotified : Boolean = false
        private set


    fun markUpdateNotified() { isUpdateNotified = true }

    /**
     * True when the installed version sorts below currentVersion, e.g. 1.2.0 against 1.3 compares
     * to -1; false when nothing is cached.
     */
    val isUpdateAvailable: Boolean
        get() = versionInfo?.let {
            VersionComparator.compareVersions(
                DeviceUtils.getVersionName(),
                it.currentVersion ?: ""
            ) < 0
        } == true

    val isForceUpdate: Boolean
        get() = versionInfo?.let {
            VersionComparator.compareVersions(
                DeviceUtils.getVersionName(),
                it.minVersion ?: ""
            ) < 0
        } == true

    @Synchronized
    fun checkClientUpdate() {
        if (checking) {
            return
        }

        val lastTimeCheckUpdate = lastTimeCheckUpdate
        // Fetches when not yet initialized in this process, when nothing is cached, or when the
        // last fetch is earlier than DateUtils2.todayMillis().
        if (!initialized
            || versionInfo == null
            || lastTimeCheckUpdate < DateUtils2.todayMillis()) {
            // Set before launching so a call during the request returns early.
            checking = true
            GlobalScope.launch {
                // A failed request is ignored; the next call retries
                val result = try {
                    PlanetApi.service.getLatestVersion(
                        projectId,
                        productId
                    ).await()
                } catch (e: Throwable) {
                    return@launch
                } finally {
                    // Runs on success and on failure, including the early return, so checking
                    // never stays set.
                    checking = false
                }
                // Checked before versionInfo is replaced; a changed currentVersion empties
                // dialogShownVersion, which makes shouldShowUpdateDialog return true again.
                if (versionInfo != null && versionInfo?.currentVersion != result.currentVersion) {
                    dialogShownVersion = ""
                }
                initialized = true
                versionInfo = result
                this@UpgradeHelper.lastTimeCheckUpdate = System.currentTimeMillis()
                updateViewModelState()
            }
        }

    }
    /**
     * Unlike checkClientUpdate it leaves initialized, the check time and viewModel untouched; a
     * failure is logged and the cached info kept.
     */
    suspend fun checkUpdateNow() {
        val result = try {
            PlanetApi.service.getLatestVersion(projectId, productId).await()
            } catch (e: Throwable) {
                Logger3.error(this, e)
                null
            }
        result ?.let { versionInfo = it }
    }

    fun shouldShowUpdateDialog(): Boolean {
        if (!isUpdateAvailable) return false
        val info = versionInfo ?: return false
        // A desc that trims to the number 1 suppresses the dialog; a non-numeric desc is logged
        // and ignored.
        info.desc?.let {
            if (it.isNotEmpty()) {
                try {
                    if (it.trim().toInt() == 1) return false
                } catch (e: Throwable) {
                    Logger3.error(this, e)
                }
            }
        }
        val localVersion = DeviceUtils.getVersionName()
        // At or below minVersion it returns true without consulting dialogShownVersion, e.g.
        // installed 2.0 with minVersion 2.0 compares to 0.
        if (VersionComparator.compareVersions(
                localVersion,
                info.minVersion ?: ""
            ) <= 0
        ) {
            return true
        }
        // Otherwise it shows unless dialogShownVersion equals the installed version name.
        if (dialogShownVersion.isNullOrEmpty() || localVersion != dialogShownVersion) {
            return true
        }
        return false
    }

    /**
     * Shows the update dialog on the current activity when the cached info names a newer version;
     * below minVersion it is the forced one, without cancel.
     */
    fun showUpgradeDialog() {
        if (!isUpdateAvailable) return
        val activity = BaseRuntime.getInstance().getCurrentActivity() as? FragmentActivity ?: return
        activity.showActivityDialog(UpgradeDialog::class.java, "mvrx:arg" to UpgradeArgs(isForceUpdate, versionInfo?.changeLog))
    }

    fun openUpdatePage() {
        versionInfo?.let { info ->
            var version = 0
            // Two board names raise the required store-app versionCode; on any other board version
            // stays 0, so any installed copy qualifies.
            when {
                "xiaomi".equals(Build.BOARD, ignoreCase = true) -> {
                    version = 7042130
                }
                "vivo".equals(Build.BOARD, ignoreCase = true) -> {
                    version = 7042130
                }
            }
            // Prefer the app store's detail page when a recent enough store app is installed
            if (isInstalledVersionAtLeast("com.tencent.android.qqdownloader", version)) {
                val intent: Intent =
                    Intent(Intent.ACTION_VIEW).apply {
                        val uriString = "tmast://appdetails" +
                                "?pname=" + DeviceUtils.getPackageName() +
                                "&via=ANDROIDYYB.UPDATE.BMYY" +
                                "&oplist=1;2"
                        data = Uri.parse(uriString)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                BaseRuntime.getInstance().getCurrentActivity()?.startActivity(intent)
            }
            else {
                    // Without a suitable store app, the cached info's URL is opened instead.
                    BaseIntentHelper.openUrl(BaseRuntime.getInstance().getCurrentActivity(), info.url)
            }
        }

    }

    /**
     * getPackageInfo throws when the package is not installed; that case yields false.
     */
    private fun isInstalledVersionAtLeast(packageName: String, version: Int): Boolean {
        val info = try {
            DeviceUtils.getPackageManager().getPackageInfo(packageName, 0)
        } catch (e: Exception) {
            null
        }
        return info != null && info.versionCode >= version
    }

    private fun updateViewModelState() {
        viewModel.set(isUpdateAvailable, isForceUpdate)
    }

}

/*
 * Builds the settings screen as an Epoxy list: a cache-size row, rate, user agreement and about
 * rows, plus account-cancellation and logout rows only when UserSession.hasUser() is true. The
 * controller's callback runs buildModels on each build, and the model order is the on-screen
 * order. Clearing the cache confirms through a dialog in a main-dispatcher coroutine, deletes
 * diskUsageDirs, shows a toast and requests a rebuild so the size row is measured again.
 * formatDiskUsage and clearCache both lock on the activity while touching diskUsageDirs.
 */
package com.vallenix.android.zebramath.misc.activity

import android.os.Bundle
import android.view.Gravity
import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.base.BaseEpoxyController
import com.zensazo.android.common.base.activity.YtkActivity
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import java.io.File
import java.text.DecimalFormat
import unnamed.ActivityRouter
import unnamed.AppMarketDialog
import unnamed.FileUtils2
import unnamed.HostSetsManager2
import unnamed.LogoutHelper
import unnamed.ResourceCaches
import unnamed.SizeUtils
import unnamed.ToastUtils
import unnamed.UpgradeHelper
import unnamed.UserAgreementLauncher
import unnamed.UserSession
import unnamed.diskUsageView
import unnamed.logClick
import unnamed.logoutView
import unnamed.settingItem
import unnamed.showActivityDialog
import unnamed.showAlertDialog

class SettingActivity: BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_setting

    override fun getSimpleClassName(): String = "Option"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lambda handed to the controller calls buildModels, and requestModelBuild asks for
        // the first build of the list.
        recyclerView.setController(BaseEpoxyController {
            buildModels(this)
        })
        recyclerView.requestModelBuild()
    }

    companion object {
        /**
         * Declared as an extension in the companion so it can call private members such as
         * formatDiskUsage.
         */
        private fun SettingActivity.buildModels(controller: EpoxyController) {
            controller.diskUsageView {
                id("clear")
                // The directory walk runs in full on every model build, on whatever thread builds
                // the models.
                usage(formatDiskUsage())
                onClick { showClearDiskAlert(this@buildModels) }
            }

            controller.settingItem {
                id("rate")
                name("给我们评论")
                clickListener {
                    // A false result from launchPreferredMarket falls back to showing the
                    // AppMarketDialog.
                    if (!AppMarketDialog.launchPreferredMarket(toYtkActivity())) {
                        showActivityDialog(AppMarketDialog::class.java)
                    }
                }
            }

            controller.settingItem {
                id("agreement")
                name("用户注册协议")
                clickListener {
                    openUserAgreement(this@buildModels)
                }
            }

            controller.settingItem {
                id("about")
                name("关于" + resources.getString(R.string.app_name))
                redDot(UpgradeHelper.isUpdateAvailable)
                clickListener {
                    openAboutPage(this@buildModels)
                }
                // The about row is last only when no user is present, because the cancellation and
                // logout rows follow only for a signed-in user.
                isLast(!UserSession.hasUser())
            }

            if (UserSession.hasUser()) {
                controller.settingItem {
                    id("cancellation")
                    name("注销帐号")
                    isLast(true)
                    clickListener {
                        // The URL is assembled from the current host set's host for the "conan"
                        // key, so it follows whichever host set is selected.
                        ActivityRouter.routeNative(
                            "https://" + HostSetsManager2.getHostSets().getCurrentHost().getHost("conan")
                            + "/h5/conan-web-page/accountCancel.html"
                        )
                        logClick(getSimpleClassName(), "cancellationAccount")
                    }
                }
            }

            // With no user, the build ends here and the logout row is never added.
            if (!UserSession.hasUser()) {
                return
            }

            controller.logoutView {
                id("logout")
                onClick {
                    logout(this@buildModels)
                }
            }
        }

        /**
         * Uses the activity as the coroutine scope; clearing runs only when showAlertDialog
         * returns true.
         */
        private fun showClearDiskAlert(activity: SettingActivity) = activity.launch(Dispatchers.Main) {
            if (activity.showAlertDialog("清除缓存", "确定要清除缓存吗？", Gravity.CENTER)) {
                clearCache(activity)
            }
        }

        private fun openUserAgreement(activity: SettingActivity) {
            UserAgreementLauncher.openUserAgreement(activity)
        }

        private fun openAboutPage(activity: SettingActivity) {
            activity.startActivity<AboutActivity>()
        }

        private fun logout(activity: SettingActivity) {
            LogoutHelper.logout(activity.toYtkActivity())
        }

        private fun clearCache(activity: SettingActivity) {
            // Holds the same monitor as formatDiskUsage, so a size count and a deletion never
            // overlap; the rebuild afterwards makes the size row show the new total.
            synchronized(activity) {
                // disk cache
                activity.diskUsageDirs.forEach {
                    FileUtils2.deleteFile(it)
                }
            }

            // toast
            ToastUtils.showBottomToast("缓存已清除")

            // view
            activity.recyclerView.requestModelBuild()
        }

        /**
         * Returns the activity's activity property typed as YtkActivity, for the helpers that take
         * that type.
         */
        private fun SettingActivity.toYtkActivity(): YtkActivity = activity
    }

    /**
     * Evaluated once on first access, so the cache root path is captured then and later changes to
     * it are not seen.
     */
    private val diskUsageDirs: Array<File> by lazy {
        arrayOf(
            ResourceCaches.getResourceCacheStorage().run {
                File(getRootPath())
            }
        )
    }

    /**
     * Sums every directory's bytes, converts them with SizeUtils.bytesToMegabytes and formats with
     * exactly one fraction digit: a converted 12.345 gives "12.3MB".
     */
    private fun formatDiskUsage(): String {
        val sizeInBytes = synchronized(this) {
            diskUsageDirs.fold(0L) { accumulation, file ->
                accumulation + computeDirSize(file)
            }
        }
        val formatter = DecimalFormat()
        formatter.minimumFractionDigits = 1
        formatter.maximumFractionDigits = 1
        val formattedSize = formatter.format(SizeUtils.bytesToMegabytes(sizeInBytes))
        return "${formattedSize}MB"
    }

    /**
     * Returns the total size of all files under a directory, recursively.
     * @param dir the dir.
     * @return size of bytes
     */
    private fun computeDirSize(dir: File): Long {
        // A missing directory counts as zero bytes.
        if (!dir.exists()) {
            return 0
        }
        var size: Long = 0
        // listFiles returns null for a non-directory or on an I/O error, so a plain file passed in
        // contributes 0 rather than its length.
        val files = dir.listFiles()
        if (files != null) {
            for (file in files) {
                // The existence check again covers entries removed after listing; subdirectories
                // are summed by recursion.
                size += if (file.exists()) {
                    if (file.isDirectory)
                        computeDirSize(file)
                    else
                        file.length()
                } else {
                    0
                }
            }
            return size
        }
        return size
    }
}

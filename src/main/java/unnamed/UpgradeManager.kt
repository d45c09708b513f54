package unnamed

/** The app-update check and its dialog. */
typealias UpgradeManager = UpgradeHelper

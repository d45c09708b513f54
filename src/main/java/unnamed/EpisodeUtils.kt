package unnamed

import com.vallenix.android.zebramath.mission.data.Episode

/**
 * A null episode or chapter list counts as loaded, and a null resource list adds nothing.
 */
fun hasAllResourcesLoaded(episode: Episode?): Boolean {
    return episode?.chapterList
        ?.asSequence()
        ?.flatMap { it.resourceList.orEmpty().asSequence() }
        ?.toList()
        ?.let { ResourceFileUtils.isAllCached(it) }
        ?: true
}

/**
 * True only for version 2 or higher.
 */
fun hasJsBridgeV2(episode: Episode?): Boolean {
    return episode != null && episode.jsBridgeVersion > 1
}

fun isLegacyJsBridge(episode: Episode?): Boolean {
    return episode != null && episode.jsBridgeVersion <= 0
}

/** The newest question js bridge version this app speaks. */
private const val SUPPORTED_JS_BRIDGE_VERSION = 2

/** The view models' name for the rules above. */
object EpisodeUtils {
    fun hasAllResourcesLoaded(episode: Episode?): Boolean = unnamed.hasAllResourcesLoaded(episode)

    fun isLegacyJsBridge(episode: Episode?): Boolean = unnamed.isLegacyJsBridge(episode)

    /** True when the episode's questions need a newer js bridge than this app has. */
    fun needUpgradeClient(episode: Episode?): Boolean =
            episode != null && episode.jsBridgeVersion > SUPPORTED_JS_BRIDGE_VERSION
}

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

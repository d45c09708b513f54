/*
 * Describes an H5 keynote download: a resource id, optionally with its player id, mapped from
 * local cache paths to CDN URLs, with paths taken from a Utils for online or per-episode offline
 * storage. Utils also prepares a downloaded pair for playback on the IO dispatcher, unzipping
 * player and resource and building a file URL whose entry comes from manifest.json, app.yaml or a
 * default, then appending query parameters. The companion shares one online Utils and creates a
 * new offline one per call.
 */
package unnamed

import com.vallenix.tutor.live.LiveAndroid
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.stream.JsonReader
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor
import java.io.File
import java.io.FileReader

class H5KeynoteResource(private val resourceId: String, private val h5KeynotePlayerId: String? = null, private val isOffline: Boolean = false, private val episodeId: Int = 0) : OssResourceBase() {
    override fun getVerifier(): DownloadResource.Verifier? = null
    /**
     * Only resourceId and h5KeynotePlayerId decide equality, so online and offline instances, or
     * ones for different episodes, with the same ids are equal; hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as H5KeynoteResource
        if (resourceId != other.resourceId) return false
        if (h5KeynotePlayerId != other.h5KeynotePlayerId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = resourceId.hashCode()
        result = 31 * result + (h5KeynotePlayerId?.hashCode() ?: 0)
        return result
    }
    /**
     * Built once on first use: local path to CDN URL, with the player entry first when a player id
     * is given, so ids P and R give two entries.
     */
    private val resources : Map<String, String> by lazy {
        val utils = utilsFor(isOffline, episodeId)
        if (h5KeynotePlayerId == null) {
            mapOf(utils.getResourcePath(resourceId) to Utils.getCdnUrl(resourceId))
        } else {
            mapOf(utils.getResourcePath(h5KeynotePlayerId) to Utils.getCdnUrl(h5KeynotePlayerId), utils.getResourcePath(resourceId) to Utils.getCdnUrl(resourceId))
        }
    }
    override val resourceUrls: Map<String, String> get() = resources
    abstract class Utils {
        companion object {
            /**
             * The host is picked from the debug flag at each call, and the name is appended
             * unchanged.
             */
            @JvmStatic
            fun getCdnUrl(resourceName: String): String {
                return "http://${if (LiveAndroid.getSupports().isDebug) "test-assets.example" else "assets.example"}/$resourceName"
            }

            @JvmStatic
            fun buildEntryUrl(utils: Utils, dir: String): String {
                val manifestFile = File(dir, "manifest.json")
                val yamlFile = File(dir, "app.yaml")
                val subPath = if (manifestFile.exists()) {
                    utils.readManifestEntry(manifestFile)
                } else if (yamlFile.exists()) {
                    utils.readYamlEntry(yamlFile)
                } else {
                    "index.html#/"
                }
                return "file:///$dir/$subPath"
            }
        }
        protected abstract fun getResourceDir(): File
        fun getResourcePath(resourceName: String): String = File(getResourceDir(), resourceName).absolutePath
        fun getLocalPath(resourceId: String): String = this.getResourcePath(resourceId)
        private val gson : Gson by lazy { Gson() }
        private val yaml : Yaml by lazy { Yaml(SafeConstructor()) }
        /**
         * A missing main or loadType, null JSON or any read failure yields index.html#/; otherwise
         * main gets #/ unless loadType is file, e.g. main app.html with loadType hash gives
         * app.html#/.
         */
        private fun readManifestEntry(manifestFile: File): String {
            return try {
                JsonReader(FileReader(manifestFile)).use { reader ->
                    val manifest = gson.fromJson<JsonObject>(reader, JsonObject::class.java)
                    if (manifest == null || !manifest.has("main") || !manifest.has("loadType")) {
                        "index.html#/"
                    } else {
                        val main = manifest.get("main")
                        val loadType = manifest.get("loadType")
                        main.asString + if (loadType.asString != "file") "#/" else ""
                    }
                }
            } catch (e: Exception) {
                "index.html#/"
            }
        }

        /**
         * Takes the YAML main value and always adds #/; a missing main fails the String cast,
         * which lands in the catch and yields index.html#/.
         */
        private fun readYamlEntry(yamlFile: File): String {
            return try {
                FileReader(yamlFile).use { reader ->
                    @Suppress("UNCHECKED_CAST")
                    val configMap = yaml.load<Map<*, *>>(reader)
                    configMap["main"] as String
                } + "#/"
            } catch (e: Exception) {
                "index.html#/"
            }
        }
        /**
         * Deletes the player and resource directories and their .zip siblings on the IO
         * dispatcher; await the Deferred before checking those paths again.
         */
        fun clearLocalCache(resourceId: String, playerId: String): Deferred<Unit> = GlobalScope.async(Dispatchers.IO) {
            val playerDir = getResourcePath(playerId)
            val playerZip = "$playerDir.zip"
            val resourceDir = getResourcePath(resourceId)

            for (p in listOf(playerDir, playerZip, resourceDir, "$resourceDir.zip")) {
                FileUtils.delete(p)
            }

        }

        /** The player and the resource are each downloaded (or already unzipped beside it). */
        fun isResourceAvailableLocally(resourceId: String, playerId: String): Boolean =
                listOf(playerId, resourceId).all { FileUtils.exists(getResourcePath(it)) || FileUtils.exists(getResourcePath(it) + ".zip") }

        /**
         * Returns null as soon as an unzip fails; each unzip runs only if no file exists at that
         * .zip path.
         */
        fun prepareH5KeynoteResourceAsync(playerId: String, resourceId: String, params: Map<String, String>): Deferred<String?> = GlobalScope.async(Dispatchers.IO) {
            val playerDir = getResourcePath(playerId)
            val playerZip = "$playerDir.zip"
            if (!FileUtils.exists(playerZip)) {
                if (!ZipUtils.unzip(File(playerDir), playerZip)) {
                    return@async null
                }
            }
            val resourceDir = getResourcePath(resourceId)
            val resourceZip = "$resourceDir.zip"
            if (!FileUtils.exists(resourceZip)) {
                if (!ZipUtils.unzip(File(resourceDir), resourceZip)) {
                    return@async null
                }
            }

            // Copying keeps the caller's order so the extras come after them, while a caller key
            // of the same name is overwritten in place, e.g. params {a=1} in a release build give
            // a=1&appId=0&cyberSlidePlayerVersion=P&resourceId=R.
            val paramsWithExtras = LinkedHashMap<String, String>(params)
            if (LiveAndroid.getSupports().isDebug) {
                paramsWithExtras["env"] = "test"
            }

            paramsWithExtras["appId"] = "0"
            paramsWithExtras["cyberSlidePlayerVersion"] = playerId
            paramsWithExtras["resourceId"] = resourceId

            // The entry is resolved inside the player's .zip path, and query values are joined
            // without encoding.
            buildEntryUrl(this@Utils, playerZip) + "?" + paramsWithExtras.entries.joinToString("&") { "${it.key}=${it.value}" }
        }
    }

    class OnlineUtils : Utils() {
        override fun getResourceDir(): File {
            return CacheDirectories.subdirOfCache("webapp")
        }
    }

    class OfflineUtils : Utils() {
        var episodeId = 0
        override fun getResourceDir(): File {
            return CacheDirectories.subdirOfCache("replay/$episodeId/webapp")
        }
    }

    companion object {
        private val onlineUtils by lazy { OnlineUtils() }
        private val offlineUtils by lazy { OfflineUtils() }

        /**
         * Offline callers get a new OfflineUtils each time with its episodeId set, e.g. 42 maps to
         * the cache subdirectory replay/42/webapp, while online callers share one instance.
         */
        fun utilsFor(offline: Boolean, episodeId: Int): Utils {
            return if (offline) {
                OfflineUtils().apply { this.episodeId = episodeId }
            } else {
                onlineUtils
            }
        }

        @JvmStatic
        fun forEpisode(episodeId: Int): Utils = utilsFor(true, episodeId)
    }
}

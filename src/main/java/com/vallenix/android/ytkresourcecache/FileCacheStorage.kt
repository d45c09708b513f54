package com.vallenix.android.ytkresourcecache

import android.content.Context
import unnamed.CacheKeyGenerator
import java.io.File

/**
 * Downloaded resources on disk: each url is kept at rootPath/<key>, the key coming from keyGenerator.
 */
class FileCacheStorage(context: Context?, private val keyGenerator: CacheKeyGenerator, private val rootPath: String) {

    val cacheDir: File
        get() = File(rootPath)

    fun getRootPath(): String = rootPath

    /** The file a url is (or will be) cached at; null for a null url. */
    fun getCachedFile(url: String?): File? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return File(rootPath, keyGenerator.generateKey(url))
    }

    fun getCacheFile(url: String?): File? = getCachedFile(url)
}

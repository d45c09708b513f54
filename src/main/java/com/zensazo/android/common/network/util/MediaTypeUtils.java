package com.zensazo.android.common.network.util;

import okhttp3.MediaType;

/** Media types of request bodies. */
public class MediaTypeUtils {
    /** File and stream uploads go out as raw bytes. */
    public static final MediaType UPLOAD_MEDIA_TYPE = MediaType.parse("application/octet-stream");
}

// Stand-in for the Weibo share SDK com.sina.weibo.sdk.api.ImageObject (obfuscated field name as the code uses it).
package com.sina.weibo.sdk.api;

public class ImageObject {
    /** The JPEG image bytes. */
    public byte[] g;
}

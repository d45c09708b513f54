// Stand-in for the Weibo share SDK com.sina.weibo.sdk.api.TextObject (obfuscated field name as the code uses it).
package com.sina.weibo.sdk.api;

public class TextObject {
    /** The text. */
    public String g;
}

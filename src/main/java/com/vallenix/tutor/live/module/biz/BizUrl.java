/*
 * Builds download addresses for biz data as base, episode id and key joined by slashes. The base
 * is an OSS bucket for the primary address or a CDN host for the fallback, each picked by whether
 * the app config is in test mode.
 */
package com.vallenix.tutor.live.module.biz;

import com.vallenix.tutor.live.LiveAndroid;

import java.util.Locale;

public final class BizUrl {
    enum BizOSS {
        TEST("data-bucket-test", "oss-cn-beijing.aliyuncs.com"),
        ONLINE("data-bucket-online", "oss-cn-beijing.aliyuncs.com");
        
        private String bucket;
        private String endpoint;

        private BizOSS(String bucket, String endpoint) {
            this.bucket = bucket;
            this.endpoint = endpoint;
        }

        final String getUrl() {
            // Scheme https, then bucket and endpoint joined by a dot.
            return String.format(Locale.getDefault(), "https://%s.%s", new Object[]{this.bucket, this.endpoint});
        }
    }

    private static String getBaseUrl() {
        return (LiveAndroid.getConfig().isTest() ? BizOSS.TEST : BizOSS.ONLINE).getUrl();
    }

    public static String buildUrl(int episodeId, String key) {
        // Locale.US keeps the episode digits ASCII; episode 42 with key k yields the base followed
        // by /42/k.
        return String.format(Locale.US, "%s/%d/%s", new Object[]{getBaseUrl(), Integer.valueOf(episodeId), key});
    }

    public static String buildFallbackUrl(int episodeId, String key) {
        return String.format(Locale.US, "%s/%d/%s", new Object[]{String.format(Locale.getDefault(), "http://content-%s.cdn.example", new Object[]{LiveAndroid.getConfig().isTest() ? "test" : "online"}), Integer.valueOf(episodeId), key});
    }
}

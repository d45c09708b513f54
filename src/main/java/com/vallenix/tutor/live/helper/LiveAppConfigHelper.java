/*
 * Reads the rank server base URL from the app-config JSON. It parses the JSON only when the text
 * differs from the last one parsed, and keeps the result in static fields.
 */
package com.vallenix.tutor.live.helper;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Random;

import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.StrUtils;

/**
 *
 * - live-app-config
 *    └─live-rank-base-urls
 *    └─live-quiz-rank
 */
public final class LiveAppConfigHelper
{
    private static RankConfig rankConfig = null;
    private static String cachedConfigJson = null;

    public static String getRankBaseUrl()
    {
        String configJson = LiveAndroid.getConfig().getLiveAppConfig();

        // An empty config keeps the previously parsed RankConfig, so a URL already chosen stays in
        // use.
        if (StrUtils.isNotEmpty(configJson))
        {
            if (null == cachedConfigJson
                    || !cachedConfigJson.equals(configJson))
            {
                cachedConfigJson = configJson;
                // A fresh RankConfig has no chosen URL yet, so a changed config may pick a
                // different base URL.
                rankConfig = JsonUtils.fromJson(configJson, RankConfig.class);
            }
        }

        if (null != rankConfig)
        {
            return rankConfig.getBaseUrl();
        }

        return null;
    }

    static class RankConfig extends BaseData
    {
        @SerializedName("live-rank-base-urls")
        private ArrayList<String> liveRankBaseUrls;

        @SerializedName("live-quiz-rank")
        private String liveQuizRank;

        private String baseUrl;

        private RankConfig() {}

        public String getLiveQuizRank()
        {
            return liveQuizRank;
        }

        public String getBaseUrl()
        {
            // Picks one of the listed URLs at random on the first call and returns that same one
            // afterwards. With no list it returns null.
            if (StrUtils.isEmpty(baseUrl)
                    && !ListUtils.isEmpty(liveRankBaseUrls))
            {
                int rand = new Random().nextInt(liveRankBaseUrls.size());
                baseUrl = liveRankBaseUrls.get(rand);
            }

            return baseUrl;
        }
    }
}

/*
 * Holds the replay summary that EpisodeReplayInfo delegates to: live stages, traced user ids,
 * business and image-message entries, web app zips, a resource-type map, page-to intervals and a
 * room config. Most getters return the stored field as is, which may be null. The room config is
 * read in two ways: quiz flags are reached through null checks down to a boolean, and keynote H5
 * configs are pulled from matching client widget entries by parsing their data strings as JSON.
 * The nested classes hold values only.
 */
package com.vallenix.tutor.live.common.data.episode;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.common.widget.config.GlobalWidgetConfig;
import com.vallenix.tutor.live.engine.common.widget.config.KeynoteH5ClientConfig;
import com.vallenix.tutor.live.module.webapp.WebAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtils;

public class ReplaySummaryInfo extends BaseData
{
    private List<WebAppInfo> webAppZips;
    private List<Integer> traceUserIds;
    private List<LiveStage> liveStages;
    private List<TBizInfo> bizInfos;
    private List<TImageMessageInfo> imageMessageInfos;
    /**
     * Maps each resource id to an integer type code; EpisodeReplayInfo converts the codes it finds
     * and uses LEGACY_PDF for ids missing from this map.
     */
    private Map<String, Integer> resourceTypes;
    private RoomConfig roomConfig;

    private PageToInfo pageToInfo;

    public List<LiveStage> getLiveStages()
    {
        return liveStages;
    }

    public List<Integer> getTraceUserIds()
    {
        return traceUserIds;
    }

    public PageToInfo getPageToInfo()
    {
        return pageToInfo;
    }

    /**
     * False when roomConfig or its quizConfig is absent; otherwise the stored unified flag is
     * returned.
     */
    public boolean usingUnifiedQuiz()
    {
        if(null == roomConfig) return false;
        if( null == roomConfig.quizConfig) return false;
        return roomConfig.quizConfig.unified;
    }

    /**
     * Uses the same null handling as usingUnifiedQuiz but reads smallRoomUnified.
     */
    public boolean usingSmallUnifiedQuiz() {
        if(null == roomConfig) return false;
        if( null == roomConfig.quizConfig) return false;
        return roomConfig.quizConfig.smallRoomUnified;
    }

    /**
     * Always returns a new list, which is empty when there is no room config or no widget list.
     */
    @NonNull
    public List<KeynoteH5ClientConfig> getKeynoteH5ClientConfigs() {
        List<KeynoteH5ClientConfig> keynoteH5ClientConfigs = new ArrayList<>();
        if (roomConfig == null || roomConfig.clientGlobalWidgetConfigs == null) return keynoteH5ClientConfigs;
        for (ClientWidgetConfig clientWidgetConfig : roomConfig.clientGlobalWidgetConfigs) {
            // Only entries whose key has orgId 4 and widgetId 1 are parsed; all other entries are
            // skipped.
            if (clientWidgetConfig.widgetKey.orgId == 4 && clientWidgetConfig.widgetKey.widgetId == 1) {
                // Entries whose data parses to null or has no keynote config add nothing, and the
                // matches keep their list order.
                GlobalWidgetConfig globalWidgetConfig = JsonUtils.fromJson(clientWidgetConfig.data, GlobalWidgetConfig.class);
                if (globalWidgetConfig != null && globalWidgetConfig.getKeynoteH5Config() != null) keynoteH5ClientConfigs.add(globalWidgetConfig.getKeynoteH5Config());
            }
        }
        return keynoteH5ClientConfigs;
    }

    public List<TBizInfo> getBizInfos()
    {
        return bizInfos;
    }

    public List<WebAppInfo> getWebAppZips()
    {
        return webAppZips;
    }

    public List<TImageMessageInfo> getImageMessageInfos()
    {
        return imageMessageInfos;
    }

    public Map<String, Integer> getResourceTypes()
    {
        return this.resourceTypes;
    }


    public static class PageToInfo extends BaseData {
        private List<PageToInterval> pageToIntervals;
        public List<PageToInterval> getPageToIntervals() {
            return pageToIntervals;
        }
    }

    /**
     * One interval, given by a start npt and a duration.
     */
    public static class PageToInterval extends BaseData {
        private long startNpt;
        private long duration;
        public long getStartNpt()
        {
            return startNpt;
        }
        public long getDuration()
        {
            return duration;
        }
    }

    public static class TBizInfo extends BaseData
    {
        private int type;
        private String key;

        public int getType()
        {
            return type;
        }

        public String getKey()
        {
            return key;
        }
    }

    public static class TImageMessageInfo extends BaseData
    {
        private String resourceId;

        public String getResourceId()
        {
            return resourceId;
        }
    }

    /**
     * Of these fields, this class reads only quizConfig and clientGlobalWidgetConfigs.
     */
    static class RoomConfig extends BaseData {
        private QuizConfig quizConfig;
        private StyleConfig styleConfig;
        private SignInConfig signInConfig;
        private FullAttendanceConfig fullAttendanceConfig;
        private RewardRankConfig rewardRankConfig;
        private List<ClientWidgetConfig> clientGlobalWidgetConfigs;

        private RoomConfig() {}
    }

    /**
     * unified and smallRoomUnified back usingUnifiedQuiz and usingSmallUnifiedQuiz; the other
     * flags are not read in this class.
     */
    static class QuizConfig extends BaseData {
        private boolean unified;
        private boolean smallRoomUnified;

        private boolean rankSupported;
        private boolean closeSingleQuestionQuiz;
        private boolean userInspiringOn;

        private QuizConfig() {}
    }

    static class StyleConfig extends BaseData {
        private boolean open;
        private int version;

        private StyleConfig() {}
    }

    static class SignInConfig extends BaseData {
        private boolean open;
        private boolean rankSupport;

        private SignInConfig() {}
    }

    static class FullAttendanceConfig extends BaseData {
        private boolean open;
        private boolean rankSupport;

        private FullAttendanceConfig() {}
    }

    static class RewardRankConfig extends BaseData {
        private boolean coinRankSupport;
        private boolean teamScoreRankSupport;

        private RewardRankConfig() {}
    }

    /**
     * One client widget entry; widgetKey decides whether getKeynoteH5ClientConfigs uses it, and
     * data holds the JSON it parses.
     */
    static class ClientWidgetConfig extends BaseData {
        private WidgetKey widgetKey;
        private int index;
        private String data;

        private ClientWidgetConfig() {}
    }

    /**
     * The two ids that getKeynoteH5ClientConfigs compares against 4 and 1.
     */
    static class WidgetKey extends BaseData {
        private int orgId;
        private int widgetId;

        private WidgetKey() {}
    }


}

/*
 * Describes one lesson episode as a time-ranged record with schedule, courseware and room ids,
 * teacher, team, room credentials, resources and two category fields. The string category resolves
 * through EpisodeCategory, and the numeric live value resolves through LiveCategory by position.
 */
package com.vallenix.tutor.live.common.data.course;

import com.vallenix.tutor.live.common.data.IdName;
import com.vallenix.tutor.live.common.data.Teacher;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.common.data.TimeRangeData;
import com.vallenix.tutor.live.common.data.episode.RecordLiveInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 课程集的基本信息
 */
public class Episode extends TimeRangeData {
    public int id;
    public String name;
    public long openTime;        // 开课时间
    public int keynoteId;        // 课件 ID
    public int liveRoomId;

    public Teacher teacher;
    public Team team;
    public RoomKey roomKey;

    public int ordinal;
    public List<IdName> relatedLessons;

    /**
     * The JSON key "live" fills this int, while the key "liveCategory" fills the string liveC
     * below.
     */
    @SerializedName("live")
    public int liveCategory;

    public List<String> resourceList;   // 资源文件 id
    public long resourceSize;           // 资源文件总大小

    @SerializedName("liveCategory")
    public String liveC;

    public String category; //课程类型

    public RecordLiveInfo recordLiveInfo;

    private int lessonId;

    public boolean isStudentDownload() {
        return null != recordLiveInfo && recordLiveInfo.isStudentDownload();
    }

    public EpisodeCategory getEpisodeCategory() {
        // Null maps to unknown here, and fromValue also maps unrecognized strings to unknown, so
        // this never returns null.
        if (category == null) {
            return EpisodeCategory.unknown;
        }
        return EpisodeCategory.fromValue(category);
    }

    public String joinTitle() {
        StringBuilder sb = new StringBuilder();
        if (teacher != null) {
            // Teacher name and course name, separated by a space, followed directly by the
            // category description with no separator.
            sb.append(teacher.name).append(" ").append(teacher.getCourseName());
        }
        EpisodeCategory episodeCategory = getEpisodeCategory();
        if (episodeCategory != null) {
            sb.append(episodeCategory.getDesc());
        }
        // Only serial episodes get a lesson number, counted from one: ordinal 0 appends " (第1次课)".
        if (episodeCategory == EpisodeCategory.serial) {
            sb.append(" (").append(String.format("第%d次课", ordinal + 1)).append(")");
        }

        return sb.toString();
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        // Episodes are equal when their id fields match, not their liveRoomId.
        if (obj instanceof Episode) {
            return this.id == ((Episode) obj).id;
        }
        return super.equals(obj);
    }

    /**
     * Returns liveRoomId, not the id field that equals compares.
     */
    public int getId() {
        return liveRoomId;
    }

    public Team getTeam() {
        return team;
    }

    public int getLessonId() {
        return lessonId;
    }

    /**
     * Yields 0 when team is null.
     */
    public int getTeamId() {
        return team == null ? 0 : team.getId();
    }

    public LiveCategory getLiveCategory() {
        return LiveCategory.from(liveCategory);
    }
}

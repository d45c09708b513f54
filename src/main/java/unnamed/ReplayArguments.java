/*
 * Reads the arguments of a replay screen from a Bundle in the constructor and exposes them through
 * getters. Flags and numbers come straight from Bundle keys with defaults, and the linked episodes
 * are parsed from a JSON string. The episode id, team and teacher fields are derived from the
 * serialized live episode when one is present. Apart from the public fields, values are set only
 * in the constructor. getBundle returns the same Bundle for callers that need other keys.
 */
package unnamed;

import android.os.Bundle;

import com.vallenix.tutor.live.common.data.Teacher;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 回放 Arguments
 */
public final class ReplayArguments {
    private Bundle bundle;

    public Teacher teacher;

    public int lessonId;

    private Episode liveEpisode;

    private int episodeId;

    private Team team;

    private int teamId;

    private int teacherId;

    private String teacherName;

    private List<Episode> linkedEpisodes;

    private boolean offlineMode;

    private boolean replaySlim;

    private boolean pastReplay;

    // 传入的开始播放时间
    public long startNpt;

    private boolean networkStateNotified;

    // 是否开启护眼模式
    private boolean eyeshieldNight;

    public ReplayArguments(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("bundle shouldn't be null");
        }
        this.bundle = bundle;

        // Most of these values are reassigned below. The episode id, team, team id, teacher id and
        // teacher name keep these defaults when the Bundle holds no live episode.
        linkedEpisodes = null;
        offlineMode = false;
        replaySlim = false;
        pastReplay = false;
        startNpt = -1;
        networkStateNotified = false;
        lessonId = 0;
        liveEpisode = null;
        team = null;
        teacher = null;

        episodeId = 0;
        teamId = 0;
        teacherId = 0;
        teacherName = "";

        // The anonymous TypeToken subclass keeps the generic type List<Episode>, so Gson builds
        // Episode objects instead of maps.
        linkedEpisodes = JsonUtils.fromJsonWithType(this.bundle.getString("linkedEpisodes"), new TypeToken<List<Episode>>() {
        });
        // A missing boolean key reads as false.
        offlineMode = this.bundle.getBoolean("offlineMode");
        replaySlim = this.bundle.getBoolean("replaySlim");
        pastReplay = this.bundle.getBoolean("pastReplay", false);
        // -1 marks that no start position was passed in.
        startNpt = this.bundle.getLong("startNpt", -1);
        // The Bundle key, networkStateHasNotified, differs from the field name.
        networkStateNotified = this.bundle.getBoolean("networkStateHasNotified", false);
        lessonId = this.bundle.getInt("lessonId", 0);

        eyeshieldNight = this.bundle.getBoolean("extra_eyeshield_night", false);

        // A missing key gives null; a stored value of another type makes this cast throw
        // ClassCastException.
        liveEpisode = (Episode) this.bundle.getSerializable("liveEpisode");
        if (liveEpisode != null) {
            episodeId = liveEpisode.getId();
            team = liveEpisode.getTeam();
            teamId = liveEpisode.getTeamId();
            teacher = liveEpisode.teacher;
            // The teacher id and name are copied only when the episode has a teacher; otherwise
            // they stay 0 and "".
            if (teacher != null) {
                teacherId = teacher.id;
                teacherName = teacher.name;
            }
        }
    }

    public final Bundle getBundle() {
        return bundle;
    }

    public final List<Episode> getLinkedEpisodes() {
        return linkedEpisodes;
    }

    public final boolean isOfflineMode() {
        return offlineMode;
    }

    public final boolean isReplaySlim() {
        return replaySlim;
    }

    public final boolean isPastReplay() {
        return pastReplay;
    }

    public final Episode getLiveEpisode() {
        return liveEpisode;
    }

    public final int getEpisodeId() {
        return episodeId;
    }

    /** The room of a lesson is its episode: the room id is the episode id. */
    public final int getRoomId() {
        // Same value as getEpisodeId, so it is 0 when no live episode was passed.
        return episodeId;
    }

    public final Team getTeam() {
        return team;
    }

    public final int getTeamId() {
        return teamId;
    }

    public final int getTeacherId() {
        return teacherId;
    }

    public final String getTeacherName() {
        return teacherName;
    }

    /** The room's schedule: its episode with the class start and end times. */
    public final Episode getSchedule() {
        // Returns the same object as getLiveEpisode, which is null when none was passed.
        return liveEpisode;
    }
}

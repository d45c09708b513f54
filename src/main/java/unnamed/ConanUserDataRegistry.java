/*
 * Builds, once at class load, a fixed table from integer type codes to IUserData classes and hands
 * it out through getUserDataClasses. The static block puts 68 entries, all with distinct keys, so
 * no later put overwrites an earlier one. The codes cluster by range. Those under 11000 mix common
 * userdata classes with conan ones. 30008 to 30020 hold the keynote, page, stage and stroke
 * classes. 40001 to 40009 hold the conan.large classes, 50000 to 50008 the entry and ban classes,
 * and 50200 to 50215 the mic-queue classes. A code not in the table gives null from get.
 */
package unnamed;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each conan-room type code to the IUserData class for that payload (the room, keynote,
 * stroke, ban and mic messages of the conan protocol, and the common messages it carries).
 * Where a common class and a conan class share a code, the conan one is registered.
 */
public final class ConanUserDataRegistry {
    /**
     * Keyed by boxed Integer, which compares by value, so a lookup with any equal int finds the
     * entry. The static block below fills it, and the map stays mutable through
     * getUserDataClasses.
     */
    private static final Map<Integer, Class<? extends IUserData>> userDataClasses = new HashMap<Integer, Class<? extends IUserData>>();

    static {
        // Among the codes under 10000, only 142 maps to a conan class; 262 through 1061 map to
        // common userdata classes.
        userDataClasses.put(142, com.vallenix.tutor.live.engine.conan.SendMessage.class);
        userDataClasses.put(262, com.vallenix.tutor.live.engine.common.userdata.FullAttendanceConfig.class);
        userDataClasses.put(271, com.vallenix.tutor.live.engine.common.userdata.TeamSignInUpdated.class);
        userDataClasses.put(290, com.vallenix.tutor.live.engine.common.userdata.FullAttendanceState.class);
        userDataClasses.put(1055, com.vallenix.tutor.live.engine.common.userdata.SpeakingState.class);
        userDataClasses.put(1061, com.vallenix.tutor.live.engine.common.userdata.UserRewardUpdated.class);
        // 10000 to 10007 run without gaps and alternate between packages: conan.basic,
        // conan.common and conan.widget classes sit beside common userdata ones.
        userDataClasses.put(10000, com.vallenix.tutor.live.engine.conan.basic.SystemMessage.class);
        userDataClasses.put(10001, com.vallenix.tutor.live.engine.common.userdata.H5Dialog.class);
        userDataClasses.put(10002, com.vallenix.tutor.live.engine.conan.common.PlayingState.class);
        userDataClasses.put(10003, com.vallenix.tutor.live.engine.conan.common.StartPlaying.class);
        userDataClasses.put(10004, com.vallenix.tutor.live.engine.conan.common.StopPlaying.class);
        userDataClasses.put(10005, com.vallenix.tutor.live.engine.common.userdata.NotifyVideoRestart.class);
        userDataClasses.put(10006, com.vallenix.tutor.live.engine.conan.widget.Biz.class);
        userDataClasses.put(10007, com.vallenix.tutor.live.engine.common.userdata.AppBoxState.class);
        // After 10007 the range skips codes. 10011, 10014, 10016 and 10017 are the only others
        // below 11000, and all of them map to common userdata classes.
        userDataClasses.put(10011, com.vallenix.tutor.live.engine.common.userdata.SpeakingCardConfig.class);
        userDataClasses.put(10014, com.vallenix.tutor.live.engine.common.userdata.LassoState.class);
        userDataClasses.put(10016, com.vallenix.tutor.live.engine.common.userdata.RealTimeActionHeader.class);
        userDataClasses.put(10017, com.vallenix.tutor.live.engine.common.userdata.RealTimeActionBody.class);
        // 11000 and 11001 pair a conan.widget event class with its state class.
        userDataClasses.put(11000, com.vallenix.tutor.live.engine.conan.widget.WidgetEvent.class);
        userDataClasses.put(11001, com.vallenix.tutor.live.engine.conan.widget.WidgetState.class);
        // 20000 is the only code between 11001 and 30008.
        userDataClasses.put(20000, com.vallenix.tutor.live.engine.conan.StreamInfo.class);
        // 30008 to 30020 run without gaps over conan keynote, page, stage and stroke classes. Some
        // come as an action class followed by its Result class, such as ActiveStage with
        // ActiveStageResult and PageTo with PageToResult.
        userDataClasses.put(30008, com.vallenix.tutor.live.engine.conan.KeynoteInfo.class);
        userDataClasses.put(30009, com.vallenix.tutor.live.engine.conan.PageState.class);
        userDataClasses.put(30010, com.vallenix.tutor.live.engine.conan.PageGroupState.class);
        userDataClasses.put(30011, com.vallenix.tutor.live.engine.conan.StageInfo.class);
        userDataClasses.put(30012, com.vallenix.tutor.live.engine.conan.UpdateStage.class);
        userDataClasses.put(30013, com.vallenix.tutor.live.engine.conan.ActiveStage.class);
        userDataClasses.put(30014, com.vallenix.tutor.live.engine.conan.ActiveStageResult.class);
        userDataClasses.put(30015, com.vallenix.tutor.live.engine.conan.StrokeInfo.class);
        userDataClasses.put(30016, com.vallenix.tutor.live.engine.conan.Stroke.class);
        userDataClasses.put(30017, com.vallenix.tutor.live.engine.conan.RealTimeStrokeHeader.class);
        userDataClasses.put(30018, com.vallenix.tutor.live.engine.conan.RealTimeStroke.class);
        userDataClasses.put(30019, com.vallenix.tutor.live.engine.conan.PageTo.class);
        userDataClasses.put(30020, com.vallenix.tutor.live.engine.conan.PageToResult.class);
        // 40001 to 40009 all map to conan.large classes, running from the enter results through
        // room, membership and member info to RoomSnapshot.
        userDataClasses.put(40001, com.vallenix.tutor.live.engine.conan.large.StudentEnterResult.class);
        userDataClasses.put(40002, com.vallenix.tutor.live.engine.conan.large.TeacherEnterResult.class);
        userDataClasses.put(40003, com.vallenix.tutor.live.engine.conan.large.RoomInfo.class);
        userDataClasses.put(40004, com.vallenix.tutor.live.engine.conan.large.Membership.class);
        userDataClasses.put(40005, com.vallenix.tutor.live.engine.conan.large.TeacherInfo.class);
        userDataClasses.put(40006, com.vallenix.tutor.live.engine.conan.large.StudentState.class);
        userDataClasses.put(40007, com.vallenix.tutor.live.engine.conan.large.UpdateTeacherInfo.class);
        userDataClasses.put(40008, com.vallenix.tutor.live.engine.conan.large.UpdateStudentInfo.class);
        userDataClasses.put(40009, com.vallenix.tutor.live.engine.conan.large.RoomSnapshot.class);
        // 50000 to 50008 run from UserEntry through the ban, unban and all-ban classes, each
        // followed by its Result, and end with AllBanState and BanSnapshot.
        userDataClasses.put(50000, com.vallenix.tutor.live.engine.conan.UserEntry.class);
        userDataClasses.put(50001, com.vallenix.tutor.live.engine.conan.Ban.class);
        userDataClasses.put(50002, com.vallenix.tutor.live.engine.conan.BanResult.class);
        userDataClasses.put(50003, com.vallenix.tutor.live.engine.conan.Unban.class);
        userDataClasses.put(50004, com.vallenix.tutor.live.engine.conan.UnbanResult.class);
        userDataClasses.put(50005, com.vallenix.tutor.live.engine.conan.AllBan.class);
        userDataClasses.put(50006, com.vallenix.tutor.live.engine.conan.AllBanResult.class);
        userDataClasses.put(50007, com.vallenix.tutor.live.engine.conan.AllBanState.class);
        userDataClasses.put(50008, com.vallenix.tutor.live.engine.conan.BanSnapshot.class);
        // 50200 to 50215 run without gaps over the mic-queue classes. Apply, approve, cancel,
        // cancel-all and remove each take two codes: the action and then its Result.
        userDataClasses.put(50200, com.vallenix.tutor.live.engine.conan.OpenMicQueue.class);
        userDataClasses.put(50201, com.vallenix.tutor.live.engine.conan.CloseMicQueue.class);
        userDataClasses.put(50202, com.vallenix.tutor.live.engine.conan.ApplyMic.class);
        userDataClasses.put(50203, com.vallenix.tutor.live.engine.conan.ApplyMicResult.class);
        userDataClasses.put(50204, com.vallenix.tutor.live.engine.conan.ApproveMic.class);
        userDataClasses.put(50205, com.vallenix.tutor.live.engine.conan.ApproveMicResult.class);
        userDataClasses.put(50206, com.vallenix.tutor.live.engine.conan.CancelMic.class);
        userDataClasses.put(50207, com.vallenix.tutor.live.engine.conan.CancelMicResult.class);
        userDataClasses.put(50208, com.vallenix.tutor.live.engine.conan.CancelAllMic.class);
        userDataClasses.put(50209, com.vallenix.tutor.live.engine.conan.CancelAllMicResult.class);
        userDataClasses.put(50210, com.vallenix.tutor.live.engine.conan.RoomApplyMicState.class);
        userDataClasses.put(50211, com.vallenix.tutor.live.engine.conan.UserMicState.class);
        userDataClasses.put(50212, com.vallenix.tutor.live.engine.conan.RoomOnMicState.class);
        userDataClasses.put(50213, com.vallenix.tutor.live.engine.conan.MicQueue.class);
        userDataClasses.put(50214, com.vallenix.tutor.live.engine.conan.RemoveMic.class);
        userDataClasses.put(50215, com.vallenix.tutor.live.engine.conan.RemoveMicResult.class);
    }

    /**
     * Returns the live static map, not a copy.
     */
    public static Map<Integer, Class<? extends IUserData>> getUserDataClasses() {
        // Callers that put or remove entries change the table for every later lookup.
        return userDataClasses;
    }
}

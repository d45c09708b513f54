/*
 * Builds the small-class counterpart of the type-code table: a static HashMap from integer codes
 * to IUserData classes in the small userdata packages. A static initializer fills it once, and a
 * single static getter returns it. Its codes run from 1001 to 1100, so they never coincide with
 * the lecture table's 128 to 322. Many simple names such as RoomInfo, Stroke and Ban repeat, but
 * they are distinct classes from a different package. Each code and each class appears once, and
 * the getter returns the live map, not a copy.
 */
package unnamed;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.userdata.ActiveStage;
import com.vallenix.tutor.live.engine.small.userdata.ApproveMic;
import com.vallenix.tutor.live.engine.small.userdata.BallotCardState;
import com.vallenix.tutor.live.engine.small.userdata.BallotCardStatisticsUpdated;
import com.vallenix.tutor.live.engine.small.userdata.Ban;
import com.vallenix.tutor.live.engine.small.userdata.BanInfo;
import com.vallenix.tutor.live.engine.small.userdata.BanSnapshot;
import com.vallenix.tutor.live.engine.small.userdata.CancelAllMic;
import com.vallenix.tutor.live.engine.small.userdata.CancelHandsUp;
import com.vallenix.tutor.live.engine.small.userdata.CloseRewardRank;
import com.vallenix.tutor.live.engine.small.userdata.EndBallotCard;
import com.vallenix.tutor.live.engine.small.userdata.GiveReward;
import com.vallenix.tutor.live.engine.small.userdata.HandsUp;
import com.vallenix.tutor.live.engine.small.userdata.InsertPageAfter;
import com.vallenix.tutor.live.engine.small.userdata.KeynoteInfo;
import com.vallenix.tutor.live.engine.small.userdata.Membership;
import com.vallenix.tutor.live.engine.small.userdata.OpenRewardRank;
import com.vallenix.tutor.live.engine.small.userdata.Page;
import com.vallenix.tutor.live.engine.small.userdata.PageState;
import com.vallenix.tutor.live.engine.small.userdata.Point;
import com.vallenix.tutor.live.engine.small.userdata.PublishBallotCard;
import com.vallenix.tutor.live.engine.small.userdata.QuizConfig;
import com.vallenix.tutor.live.engine.small.userdata.RealTimeStroke;
import com.vallenix.tutor.live.engine.small.userdata.RealTimeStrokeHeader;
import com.vallenix.tutor.live.engine.small.userdata.RemoveMic;
import com.vallenix.tutor.live.engine.small.userdata.RewardState;
import com.vallenix.tutor.live.engine.small.userdata.RolePlayState;
import com.vallenix.tutor.live.engine.small.userdata.RoomConfig;
import com.vallenix.tutor.live.engine.small.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.small.userdata.RoomMicState;
import com.vallenix.tutor.live.engine.small.userdata.RoomSnapshot;
import com.vallenix.tutor.live.engine.small.userdata.Section;
import com.vallenix.tutor.live.engine.small.userdata.SendMessage;
import com.vallenix.tutor.live.engine.small.userdata.SendMessageResult;
import com.vallenix.tutor.live.engine.small.userdata.ServerNotify;
import com.vallenix.tutor.live.engine.small.userdata.Stage;
import com.vallenix.tutor.live.engine.small.userdata.StageInfo;
import com.vallenix.tutor.live.engine.small.userdata.StartBallotCard;
import com.vallenix.tutor.live.engine.small.userdata.StartReceive;
import com.vallenix.tutor.live.engine.small.userdata.StartSend;
import com.vallenix.tutor.live.engine.small.userdata.StopBallotCard;
import com.vallenix.tutor.live.engine.small.userdata.StopReceive;
import com.vallenix.tutor.live.engine.small.userdata.StopSend;
import com.vallenix.tutor.live.engine.small.userdata.Stroke;
import com.vallenix.tutor.live.engine.small.userdata.StrokeInfo;
import com.vallenix.tutor.live.engine.small.userdata.StudentEnterResult;
import com.vallenix.tutor.live.engine.small.userdata.StudentInfo;
import com.vallenix.tutor.live.engine.small.userdata.StudentRoomConfig;
import com.vallenix.tutor.live.engine.small.userdata.StudentState;
import com.vallenix.tutor.live.engine.small.userdata.TeacherInfo;
import com.vallenix.tutor.live.engine.small.userdata.Unban;
import com.vallenix.tutor.live.engine.small.userdata.UpdateStage;
import com.vallenix.tutor.live.engine.small.userdata.UpdateStudentOnlineType;
import com.vallenix.tutor.live.engine.small.userdata.UpdateUserInfo;
import com.vallenix.tutor.live.engine.small.userdata.UserEntry;
import com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz.CloseSingleQuestionQuizRank;
import com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz.EndSingleQuestionQuiz;
import com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz.PublishSingleQuestionQuizRank;
import com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz.SingleQuestionQuizState;
import com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz.SingleQuestionQuizStatisticsUpdated;
import com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz.StartSingleQuestionQuiz;

import java.util.HashMap;
import java.util.Map;

/**
 * Final and made only of static members, so nothing here keeps per-instance state.
 */
public final class SmallUserDataRegistry {
    /**
     * The wildcard bound limits values to IUserData implementations at compile time. A lookup on
     * an unregistered code, such as 1006 or 1010, returns null from HashMap.get.
     */
    private static Map<Integer, Class<? extends IUserData>> userDataClasses = new HashMap<Integer, Class<? extends IUserData>>();

    static {
        // Executes once, at class initialization, after the field initializer, so the map exists
        // before the first put. The puts are written in ascending code order, but the HashMap
        // keeps none of that order.
        userDataClasses.put(1001, RoomSnapshot.class);
        userDataClasses.put(1002, RoomInfo.class);
        userDataClasses.put(1003, PageState.class);
        userDataClasses.put(1004, TeacherInfo.class);
        userDataClasses.put(1005, StudentEnterResult.class);
        userDataClasses.put(1007, StudentState.class);
        userDataClasses.put(1008, Membership.class);
        userDataClasses.put(1009, UpdateStudentOnlineType.class);
        // SendMessage and its result use the adjacent codes 1013 and 1014; 1015 and 1016 are
        // skipped, as are 1010 to 1012 above.
        userDataClasses.put(1013, SendMessage.class);
        userDataClasses.put(1014, SendMessageResult.class);
        userDataClasses.put(1017, Page.class);
        userDataClasses.put(1018, InsertPageAfter.class);
        // Point, Stroke and StrokeInfo sit at 1020 to 1022; Point and Page have codes of their own
        // here, while the lecture table registers neither.
        userDataClasses.put(1020, Point.class);
        userDataClasses.put(1021, Stroke.class);
        userDataClasses.put(1022, StrokeInfo.class);
        userDataClasses.put(1023, Section.class);
        userDataClasses.put(1026, KeynoteInfo.class);
        userDataClasses.put(1027, StartReceive.class);
        userDataClasses.put(1028, StopReceive.class);
        userDataClasses.put(1029, StartSend.class);
        userDataClasses.put(1030, StopSend.class);
        // Ban at 1031 and Unban at 1033 leave 1032 and 1034 unregistered.
        userDataClasses.put(1031, Ban.class);
        userDataClasses.put(1033, Unban.class);
        userDataClasses.put(1035, BanInfo.class);
        userDataClasses.put(1036, BanSnapshot.class);
        userDataClasses.put(1037, UserEntry.class);
        // Hand raising and microphone control form the unbroken run 1038 to 1043, and none of
        // these has a separate result class. The lecture table, by contrast, gives its apply and
        // cancel requests one each.
        userDataClasses.put(1038, HandsUp.class);
        userDataClasses.put(1039, CancelHandsUp.class);
        userDataClasses.put(1040, RoomMicState.class);
        userDataClasses.put(1041, ApproveMic.class);
        userDataClasses.put(1042, RemoveMic.class);
        userDataClasses.put(1043, CancelAllMic.class);
        userDataClasses.put(1044, Stage.class);
        userDataClasses.put(1045, StageInfo.class);
        userDataClasses.put(1046, UpdateStage.class);
        userDataClasses.put(1047, ActiveStage.class);
        userDataClasses.put(1049, ServerNotify.class);
        userDataClasses.put(1050, RealTimeStrokeHeader.class);
        userDataClasses.put(1051, RealTimeStroke.class);
        userDataClasses.put(1052, UpdateUserInfo.class);
        userDataClasses.put(1053, StudentInfo.class);
        // Codes jump from 1053 to 1062. Reward types take 1062 to 1065, and ballot-card types take
        // the run 1066 to 1071.
        userDataClasses.put(1062, GiveReward.class);
        userDataClasses.put(1063, OpenRewardRank.class);
        userDataClasses.put(1064, CloseRewardRank.class);
        userDataClasses.put(1065, RewardState.class);
        userDataClasses.put(1066, BallotCardState.class);
        userDataClasses.put(1067, BallotCardStatisticsUpdated.class);
        userDataClasses.put(1068, StartBallotCard.class);
        userDataClasses.put(1069, StopBallotCard.class);
        userDataClasses.put(1070, PublishBallotCard.class);
        userDataClasses.put(1071, EndBallotCard.class);
        // Config and single-question quiz types fill 1074 to 1081 without gaps. StudentRoomConfig
        // is set apart at 1091, and RolePlayState sits at 1100, the highest code.
        userDataClasses.put(1074, RoomConfig.class);
        userDataClasses.put(1075, QuizConfig.class);
        userDataClasses.put(1076, SingleQuestionQuizState.class);
        userDataClasses.put(1077,
                SingleQuestionQuizStatisticsUpdated.class);
        userDataClasses.put(1078, StartSingleQuestionQuiz.class);
        userDataClasses.put(1079, EndSingleQuestionQuiz.class);
        userDataClasses.put(1080, PublishSingleQuestionQuizRank.class);
        userDataClasses.put(1081, CloseSingleQuestionQuizRank.class);
        userDataClasses.put(1091, StudentRoomConfig.class);
        userDataClasses.put(1100, RolePlayState.class);
    }

    /**
     * Returns the same static map instance, so any change a caller makes to it is visible to every
     * other caller.
     */
    public static Map<Integer, Class<? extends IUserData>> getUserDataClasses() {
        return userDataClasses;
    }
}

/*
 * Builds a fixed lookup table from integer type codes to the lecture-room IUserData classes. A
 * static initializer fills it once, when the class is loaded, and a single static getter exposes
 * it. Each put pairs a code with a class from the lecture userdata package or its ballot, chat,
 * livequiz and singlequestionquiz subpackages. The codes run from 128 to 322 with gaps, and no
 * code or class appears twice. The getter hands out the same HashMap the initializer filled, so
 * every caller reads one shared table.
 */
package unnamed;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.ActiveStage;
import com.vallenix.tutor.live.engine.lecture.userdata.ActiveStageResult;
import com.vallenix.tutor.live.engine.lecture.userdata.AllBan;
import com.vallenix.tutor.live.engine.lecture.userdata.AllBanResult;
import com.vallenix.tutor.live.engine.lecture.userdata.ApplyMic;
import com.vallenix.tutor.live.engine.lecture.userdata.ApplyMicResult;
import com.vallenix.tutor.live.engine.lecture.userdata.ApproveMic;
import com.vallenix.tutor.live.engine.lecture.userdata.Ban;
import com.vallenix.tutor.live.engine.lecture.userdata.BanInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.BanSnapshot;
import com.vallenix.tutor.live.engine.lecture.userdata.CancelAllMic;
import com.vallenix.tutor.live.engine.lecture.userdata.CancelMic;
import com.vallenix.tutor.live.engine.lecture.userdata.CancelMicResult;
import com.vallenix.tutor.live.engine.lecture.userdata.CloseDevice;
import com.vallenix.tutor.live.engine.lecture.userdata.CloseTeamScoreRank;
import com.vallenix.tutor.live.engine.lecture.userdata.EndClass;
import com.vallenix.tutor.live.engine.lecture.userdata.EndClassResult;
import com.vallenix.tutor.live.engine.lecture.userdata.InsertPageAfter;
import com.vallenix.tutor.live.engine.lecture.userdata.InsertPageResult;
import com.vallenix.tutor.live.engine.lecture.userdata.InsertSection;
import com.vallenix.tutor.live.engine.lecture.userdata.LectureKeynoteInfoVO;
import com.vallenix.tutor.live.engine.lecture.userdata.Membership;
import com.vallenix.tutor.live.engine.lecture.userdata.OpenDevice;
import com.vallenix.tutor.live.engine.lecture.userdata.OpenTeamScoreRank;
import com.vallenix.tutor.live.engine.lecture.userdata.PageState;
import com.vallenix.tutor.live.engine.lecture.userdata.PageTo;
import com.vallenix.tutor.live.engine.lecture.userdata.QuizConfig;
import com.vallenix.tutor.live.engine.lecture.userdata.RealTimeStroke;
import com.vallenix.tutor.live.engine.lecture.userdata.RealTimeStrokeHeader;
import com.vallenix.tutor.live.engine.lecture.userdata.RewardRankConfig;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomApplyMicState;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomConfig;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomOnMicState;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomSnapshot;
import com.vallenix.tutor.live.engine.lecture.userdata.SendMessage;
import com.vallenix.tutor.live.engine.lecture.userdata.SendMessageResult;
import com.vallenix.tutor.live.engine.lecture.userdata.ServerNotify;
import com.vallenix.tutor.live.engine.lecture.userdata.StageInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.StartClass;
import com.vallenix.tutor.live.engine.lecture.userdata.StartClassResult;
import com.vallenix.tutor.live.engine.lecture.userdata.StartReceive;
import com.vallenix.tutor.live.engine.lecture.userdata.StartSend;
import com.vallenix.tutor.live.engine.lecture.userdata.StopReceive;
import com.vallenix.tutor.live.engine.lecture.userdata.StopSend;
import com.vallenix.tutor.live.engine.lecture.userdata.Stroke;
import com.vallenix.tutor.live.engine.lecture.userdata.StrokeInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.StudentEnterResult;
import com.vallenix.tutor.live.engine.lecture.userdata.StudentRoomConfig;
import com.vallenix.tutor.live.engine.lecture.userdata.StudentState;
import com.vallenix.tutor.live.engine.lecture.userdata.StyleConfig;
import com.vallenix.tutor.live.engine.lecture.userdata.TeacherInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.TeamInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.TeamScoreRankUpdated;
import com.vallenix.tutor.live.engine.lecture.userdata.TeamScoreState;
import com.vallenix.tutor.live.engine.lecture.userdata.Unban;
import com.vallenix.tutor.live.engine.lecture.userdata.UpdateSection;
import com.vallenix.tutor.live.engine.lecture.userdata.UpdateStage;
import com.vallenix.tutor.live.engine.lecture.userdata.UpdateStudentOnlineType;
import com.vallenix.tutor.live.engine.lecture.userdata.UpdateUserInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.UserMicState;
import com.vallenix.tutor.live.engine.lecture.userdata.UserStyleState;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.BallotStatistics;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.EndBallot;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.EndBallotResult;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.StartBallot;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.StartBallotResult;
import com.vallenix.tutor.live.engine.lecture.userdata.chat.PollVote;
import com.vallenix.tutor.live.engine.lecture.userdata.livequiz.EndLiveQuiz;
import com.vallenix.tutor.live.engine.lecture.userdata.livequiz.LiveQuizRankUpdated;
import com.vallenix.tutor.live.engine.lecture.userdata.livequiz.LiveQuizState;
import com.vallenix.tutor.live.engine.lecture.userdata.livequiz.LiveQuizStatisticsUpdated;
import com.vallenix.tutor.live.engine.lecture.userdata.livequiz.StartLiveQuiz;
import com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz.CloseSingleQuestionQuizRank;
import com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz.EndSingleQuestionQuiz;
import com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz.SingleQuestionQuizRankUpdated;
import com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz.SingleQuestionQuizState;
import com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz.SingleQuestionQuizStatisticsUpdated;
import com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz.StartSingleQuestionQuiz;

import java.util.HashMap;
import java.util.Map;

/**
 * Final, so it cannot be subclassed, and all its members are static, so it keeps no per-instance
 * state.
 */
public final class LectureUserDataRegistry {
    /**
     * Keyed by type code and valued by the class that implements IUserData for that code; the
     * wildcard bound makes the compiler reject a put of any class outside that hierarchy. A
     * HashMap keeps no order, so the order of the puts below has no effect on lookups. get on a
     * code with no entry, such as 129 or 132, returns null rather than throwing.
     */
    private static Map<Integer, Class<? extends IUserData>> userDataClasses = new HashMap<Integer, Class<? extends IUserData>>();

    static {
        // Runs once, at class initialization, after the field initializer above has created the
        // map, because the field is declared before this block; the map is therefore never null
        // when the first put runs.
        userDataClasses.put(128, RoomInfo.class);
        userDataClasses.put(130, Membership.class);
        // A request and its result do not follow one fixed offset: StartClass is 134 and its
        // result 136, EndClass 138 and 140, and InsertPageAfter 150 with InsertPageResult at 152.
        // SendMessage pairs with 143, and the microphone, stage and ballot calls below also use
        // adjacent codes.
        userDataClasses.put(134, StartClass.class);
        userDataClasses.put(136, StartClassResult.class);

        userDataClasses.put(138, EndClass.class);
        userDataClasses.put(140, EndClassResult.class);
        userDataClasses.put(142, SendMessage.class);
        userDataClasses.put(143, SendMessageResult.class);

        userDataClasses.put(144, LectureKeynoteInfoVO.class);
        userDataClasses.put(146, StrokeInfo.class);
        userDataClasses.put(148, PageTo.class);
        userDataClasses.put(150, InsertPageAfter.class);

        userDataClasses.put(152, InsertPageResult.class);
        userDataClasses.put(154, Stroke.class);
        // Codes jump from 154 to 164, so nothing is registered for 155 through 163 and lookups on
        // those codes find no class.
        userDataClasses.put(164, OpenDevice.class);
        userDataClasses.put(166, CloseDevice.class);

        userDataClasses.put(168, StartReceive.class);
        userDataClasses.put(170, StopReceive.class);
        userDataClasses.put(172, StartSend.class);
        userDataClasses.put(174, StopSend.class);

        userDataClasses.put(176, RoomSnapshot.class);
        userDataClasses.put(180, Ban.class);
        userDataClasses.put(182, Unban.class);
        userDataClasses.put(184, BanSnapshot.class);

        // Microphone requests sit on adjacent codes with their results: ApplyMic is 186/187 and
        // CancelMic 188/189. ApproveMic at 190 and CancelAllMic at 192 have no result class in
        // this table.
        userDataClasses.put(186, ApplyMic.class);
        userDataClasses.put(187, ApplyMicResult.class);
        userDataClasses.put(188, CancelMic.class);
        userDataClasses.put(189, CancelMicResult.class);

        userDataClasses.put(190, ApproveMic.class);
        userDataClasses.put(192, CancelAllMic.class);
        userDataClasses.put(196, RoomApplyMicState.class);
        userDataClasses.put(198, BanInfo.class);

        userDataClasses.put(202, UpdateSection.class);
        userDataClasses.put(204, InsertSection.class);
        userDataClasses.put(206, StageInfo.class);
        userDataClasses.put(208, UpdateStage.class);

        userDataClasses.put(210, ActiveStage.class);
        userDataClasses.put(211, ActiveStageResult.class);
        userDataClasses.put(212, ServerNotify.class);
        userDataClasses.put(214, BallotStatistics.class);

        userDataClasses.put(216, StartBallot.class);
        userDataClasses.put(217, StartBallotResult.class);
        userDataClasses.put(218, EndBallot.class);
        userDataClasses.put(219, EndBallotResult.class);

        // These puts are out of numeric order, with 223 and 224 before 220 and 222. Because the
        // HashMap ignores insertion order, this only affects reading the source. Each key is still
        // distinct, so none overwrites another; a repeated key would silently replace the earlier
        // class, since put keeps only the last value.
        userDataClasses.put(223, AllBan.class);
        userDataClasses.put(224, AllBanResult.class);
        userDataClasses.put(220, RealTimeStrokeHeader.class);
        userDataClasses.put(222, RealTimeStroke.class);

        userDataClasses.put(225, TeamInfo.class);
        // Again out of numeric order: RoomOnMicState at 236 is put before 234 and 235, with no
        // effect on lookups.
        userDataClasses.put(236, RoomOnMicState.class);
        userDataClasses.put(234, UpdateUserInfo.class);
        userDataClasses.put(235, UserMicState.class);
        userDataClasses.put(240, PageState.class);

        // Live-quiz types take the consecutive codes 241 to 245, and the single-question quiz
        // types below take 300 to 305; each family occupies a contiguous block.
        userDataClasses.put(241, StartLiveQuiz.class);
        userDataClasses.put(242, EndLiveQuiz.class);
        userDataClasses.put(243, LiveQuizState.class);
        userDataClasses.put(244, LiveQuizStatisticsUpdated.class);

        userDataClasses.put(245, LiveQuizRankUpdated.class);

        userDataClasses.put(250, TeacherInfo.class);
        userDataClasses.put(251, StudentState.class);
        userDataClasses.put(252, StudentEnterResult.class);
        userDataClasses.put(255, UpdateStudentOnlineType.class);

        // Configuration types share the 260s: 260 and 263 to 266, leaving 261 and 262
        // unregistered.
        userDataClasses.put(260, RoomConfig.class);
        userDataClasses.put(263, QuizConfig.class);
        userDataClasses.put(264, StyleConfig.class);
        userDataClasses.put(265, RewardRankConfig.class);
        userDataClasses.put(266, StudentRoomConfig.class);

        // Team score types take 280 to 282, while TeamScoreRankUpdated is placed apart at 322, the
        // highest code in this table.
        userDataClasses.put(280, TeamScoreState.class);
        userDataClasses.put(281, OpenTeamScoreRank.class);
        userDataClasses.put(282, CloseTeamScoreRank.class);

        userDataClasses.put(300, StartSingleQuestionQuiz.class);
        userDataClasses.put(301, EndSingleQuestionQuiz.class);
        userDataClasses.put(302, SingleQuestionQuizState.class);
        userDataClasses.put(303,
                SingleQuestionQuizStatisticsUpdated.class);
        userDataClasses.put(304, SingleQuestionQuizRankUpdated.class);
        userDataClasses.put(305, CloseSingleQuestionQuizRank.class);

        userDataClasses.put(310, UserStyleState.class);
        // PollVote and its nested PollVoteItem get separate codes, 320 and 321, so the nested type
        // resolves on its own. This put compiles only because PollVoteItem itself implements
        // IUserData.
        userDataClasses.put(320, PollVote.class);
        userDataClasses.put(321, PollVote.PollVoteItem.class);
        userDataClasses.put(322, TeamScoreRankUpdated.class);
    }

    /**
     * Returns the static map itself rather than a copy or read-only view, so a put or remove by
     * any caller is seen by every later caller.
     */
    public static Map<Integer, Class<? extends IUserData>> getUserDataClasses() {
        return userDataClasses;
    }
}

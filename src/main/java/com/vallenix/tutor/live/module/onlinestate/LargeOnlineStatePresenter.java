/*
 * Large-class online state presenter that builds the lecture engine's UpdateStudentOnlineType. It
 * compares student states from the server with the local foreground/background flag.
 */
package com.vallenix.tutor.live.module.onlinestate;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.StudentEnterResult;
import com.vallenix.tutor.live.engine.lecture.userdata.StudentState;
import com.vallenix.tutor.live.engine.lecture.userdata.UpdateStudentOnlineType;

/**
 * 大班在线状态，app前后台消息
 */

public class LargeOnlineStatePresenter extends OnlineStatePresenter {

    @Override
    protected IUserData newUpdateStudentOnlineType(boolean isOnlineStateInBackStage) {
        return new UpdateStudentOnlineType(isOnlineStateInBackStage);
    }

    @Override
    public void onUserData(IUserData data) {
        if (data == null) {
            return;
        }
        switch (data.getType()) {
            case 251:
                StudentState studentState = (StudentState) data;
                // When checkupBackstage returns false for the local flag, the mismatch is logged
                // and the local flag is reported; e.g. in the foreground the flag is false, so
                // false is reported.
                if (!studentState.checkupBackstage(isOnlineStateInBackStage)) {
                    debugLog.warn("STUDENT_STATE", "StateChanges", isOnlineStateInBackStage);
                    reportStudentOnlineState(isOnlineStateInBackStage);
                }
                break;
            case 252:
                // The enter result carries a student state, which re-enters this switch and gets
                // the same check.
                onUserData(((StudentEnterResult) data).getStudentState());
                break;

            default:
                break;
        }
    }

}

/*
 * Large-class online count presenter that pulls the membership out of enter results and room info
 * and shows its user count on the view.
 */
package com.vallenix.tutor.live.module.onlinemembers;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.large.Membership;
import com.vallenix.tutor.live.engine.conan.large.RoomInfo;
import com.vallenix.tutor.live.engine.conan.large.StudentEnterResult;

/**
 * 大班在线人数
 */

public class LargeOnlineMembersPresenter extends OnlineMembersPresenter {

    @Override
    public void onUserData(IUserData data) {
        if (data == null) {
            return;
        }
        switch (data.getType()) {
            case 40001:
                // The nested membership goes back through this switch, so the count updates only
                // if its type is the one cast to Membership; a null membership stops at the null
                // check.
                onUserData(((StudentEnterResult) data).getRoomInfo().membership);
                break;

            case 40003:
                onUserData(((RoomInfo) data).membership);
                break;

            case 40004:
                Membership membership = (Membership) data;
                getV().setOnlineCount(membership.userCount);
                break;

            default:
                break;
        }
    }

}

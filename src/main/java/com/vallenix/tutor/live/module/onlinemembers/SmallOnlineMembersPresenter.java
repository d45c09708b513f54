/*
 * Small-class online count presenter that reacts only to the type cast to the small-class
 * Membership and shows its user count; null data and other types are ignored.
 */
package com.vallenix.tutor.live.module.onlinemembers;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.userdata.Membership;

/**
 * 小班在线人数
 */

public class SmallOnlineMembersPresenter extends OnlineMembersPresenter {

    @Override
    public void onUserData(IUserData data) {
        if (data == null) {
            return;
        }
        int type = data.getType();
        if (type == 1008) {
            Membership membership = (Membership) data;
            getV().setOnlineCount(membership.getUserCount());
        }
    }

}

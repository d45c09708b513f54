package com.vallenix.tutor.live.engine.interfaces;

import com.vallenix.tutor.live.data.PageType;
import com.vallenix.tutor.live.engine.common.userdata.PageStateDegradeInfo;

/**
 * One keynote page as the room screens see it.
 */
public interface IPage {

    int getId();

    PageType getPageType();

    String getResourceId();

    int getResourceIndex();

    PageStateDegradeInfo getDegradeInfo();
}

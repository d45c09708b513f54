/*
 * Live variant: always attaches the view on setup, and entry waits for UDP connection, PDF ready
 * and PDF download.
 */
package com.vallenix.tutor.live.module.enterroomflow;

public class LiveEnterRoomFlowPresenter extends EnterRoomFlowPresenter
{
    @Override
    void setupView()
    {
        getV().attachToRoom(getRoomInterface());
    }

    @Override
    int defaultConditions()
    {
        return FLAG_UDP_CONNECTED | FLAG_PDF_READY | FLAG_PDF_DOWNLOAD;
    }
}

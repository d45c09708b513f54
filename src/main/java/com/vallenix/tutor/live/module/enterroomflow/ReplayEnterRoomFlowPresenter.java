/*
 * Replay variant: attaches the view only when online, and entry waits only for the PDF to be
 * ready.
 */
package com.vallenix.tutor.live.module.enterroomflow;

public class ReplayEnterRoomFlowPresenter extends EnterRoomFlowPresenter
{
    @Override
    void setupView()
    {
        if (!isOffline())
        {
            getV().attachToRoom(getRoomInterface());
        }
    }

    @Override
    int defaultConditions()
    {
        return FLAG_PDF_READY;
    }
}

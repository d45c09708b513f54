/*
 * Checks that a mark added during replay reaches the view as a ReplayMarkItem that wraps that very
 * mark. The room interface and the view are both dynamic proxies. The room answers getDataManager
 * with replay arguments built from an empty Bundle and returns null for every other method, while
 * the view records every argument of every call made on it. The presenter is injected, initialized
 * with a callback that fixes the activity and both time readings, attached to the view, and only
 * then told the mark was added.
 */
package com.vallenix.tutor.live.module.mark;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.vallenix.tutor.live.data.mark.ReplayMarkInfo;
import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.room.roominterface.RoomInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.DelegateFactory;
import unnamed.ReplayArguments;
import unnamed.ReplayMarkContract;
import unnamed.ReplayMarkItem;

/** Marks set while a replay plays, as the replay's mark button adds them. */
@RunWith(RobolectricTestRunner.class)
public class PReplayMarkPresenterTest {

    @Test
    public void aMarkAddedIsHandedToTheReplayView() {
        PReplayMarkPresenter presenter = new PReplayMarkPresenter();
        // A Java proxy that returns null from a method with a primitive return type throws a
        // NullPointerException. So this room works only while the presenter calls nothing but
        // object-returning methods on it.
        presenter.inject((RoomInterface) Proxy.newProxyInstance(RoomInterface.class.getClassLoader(),
                new Class<?>[]{RoomInterface.class},
                (proxy, method, args) -> "getDataManager".equals(method.getName()) ? new ReplayArguments(new Bundle()) : null));
        final Activity activity = Robolectric.setupActivity(Activity.class);
        // Current time and current npt are both 12000, so whichever one the presenter reads, it
        // gets the same position.
        presenter.init(DelegateFactory.create(IFrogLogger.class), new PReplayMarkPresenter.ReplayCallback() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public long getCurrentTime() {
                return 12000L;
            }

            @Override
            public long getCurrentNpt() {
                return 12000L;
            }
        });
        final List<Object> shown = new ArrayList<>();
        presenter.attach((ReplayMarkContract.ReplayMarkListener) Proxy.newProxyInstance(
                ReplayMarkContract.ReplayMarkListener.class.getClassLoader(),
                new Class<?>[]{ReplayMarkContract.ReplayMarkListener.class},
                (proxy, method, args) -> {
                    // A proxied method with no parameters receives args as null, hence the check.
                    if (args != null) {
                        for (Object arg : args) {
                            shown.add(arg);
                        }
                    }
                    return null;
                }));

        ReplayMarkInfo mark = new ReplayMarkInfo();
        presenter.onAddMarkSuccess(mark, null);

        boolean markShown = false;
        for (Object item : shown) {
            // The comparison is by identity: an item must wrap this exact instance, and any one
            // recorded argument is enough to pass.
            markShown |= item instanceof ReplayMarkItem && ((ReplayMarkItem) item).getMarkInfo() == mark;
        }
        // On failure, the message lists every argument the view received.
        assertTrue("the new mark never reached the view: " + shown, markShown);
    }
}

/*
 * Checks that a reward web-app download helper, filled into a holder's annotated field the way a
 * room wires it, clears the shared downloader when the activity is destroyed. The activity is set
 * up first. AnnotatedFieldInjector then fills the @ListenerField from the activity, a room
 * interface built from an empty Bundle and a plain Object. A downloader is placed in the static
 * instance before the lifecycle is run through pause, stop and destroy.
 */
package com.vallenix.tutor.live.helper;

import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.vallenix.tutor.live.common.base.BaseActivity;
import com.vallenix.tutor.live.conan.large.ConanLargeRoomInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import unnamed.AnnotatedFieldInjector;
import unnamed.ListenerField;
import unnamed.WebAppQueueDownloader;

/** The reward web-app helper as a room wires its listener fields: created, observed, given the room. */
@RunWith(RobolectricTestRunner.class)
public class RewardWebAppDownloadHelperTest {

    /**
     * Its layout id is 0, because only the activity lifecycle matters here.
     */
    public static class RoomActivity extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return 0;
        }
    }

    static class Holder {
        @ListenerField
        RewardWebAppDownloadHelper rewardHelper;
    }

    @Test
    public void leavingALiveRoomCancelsTheRewardDownloads() {
        ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class).setup();
        AnnotatedFieldInjector.injectListeners(controller.get(), new Holder(),
                new ConanLargeRoomInterface(new Bundle()), new Object());
        // The instance is set after injection and before destroy, so only the destroy path can
        // reset it to null.
        WebAppQueueDownloader.instance = new WebAppQueueDownloader(Collections.emptyList(), null);

        controller.pause().stop().destroy();

        // The static instance must be null once the activity is destroyed.
        assertNull(WebAppQueueDownloader.instance);
    }
}

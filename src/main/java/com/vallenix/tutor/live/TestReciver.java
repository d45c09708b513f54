/*
 * Broadcast receiver whose onReceive ignores every intent, so receiving one has no effect.
 */
package com.vallenix.tutor.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TestReciver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

/*
 * Shows a recess countdown in one text view, driven by a RepeatingTask on a Handler with a 1000 ms
 * delay. Each tick subtracts the configured current time from endTime. While at least a second
 * remains, it shows the formatted recess text with the part from index 12 onward coloured. Under a
 * second, it switches to the waiting-for-teacher text and stops the task.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;

import unnamed.ResourceIds3;
import unnamed.TimeUtils;
import unnamed.RepeatingTask;
import unnamed.StringResources;

public class RecessView extends RelativeLayout {
    private TextView statusView;
    /**
     * Compared against getNowTime, so both must use the same time base.
     */
    private long endTime;

    private RepeatingTask countdown = RepeatingTask
            .create(new Handler(), new Runnable() {
                @Override
                public void run() {
                    long counter =
                            endTime - getNowTime();

                    // Below one second the countdown ends; e.g. 800 ms left shows the waiting text
                    // and stops the task, while 1500 ms still shows the recess text.
                    if (counter < 1000) {
                        statusView.setText(
                                StringResources.getString(ResourceIds3.string.live_room_status_wait_teacher_start)
                        );
                        countdown.stop();
                    } else {
                        String status =
                                String.format(StringResources.getString(
                                        ResourceIds3.string.live_room_status_recess,
                                        TimeUtils.formatDuration(counter)));

                        Spannable spanStatus = new SpannableString(status);
                        // The colour covers index 12 through the end, so the formatted string must
                        // have at least 12 characters or setSpan throws.
                        spanStatus.setSpan(new ForegroundColorSpan(
                                                   StringResources
                                                           .getColor(ResourceIds3.color.live_room_status_time)),
                                           12,
                                           status.length(),
                                           Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        );

                        statusView.setText(spanStatus);
                    }
                }
            }).setDelay(1000);

    public RecessView(Context context) {
        this(context, null);
    }

    public RecessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, ResourceIds3.layout.live_view_small_recess, this);
        statusView = (TextView) findViewById(ResourceIds3.id.live_text);
    }

    /**
     * Reads the clock from the live config, not from the device, so the countdown follows whatever
     * time that config reports.
     */
    private long getNowTime() {
        return LiveAndroid.getConfig().getCurrentTime();
    }
}

/*
 * Shows a countdown to startTime measured against the server clock, and switches to a
 * waiting-for-teacher message once less than a second remains. Each run of countdownTask
 * recomputes the remaining time and rewrites the text, and the task stops itself at the end.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;

import unnamed.RepeatingTask;
import unnamed.ResourceIds3;
import unnamed.StringResources;
import unnamed.TimeUtils;

public class WaitStartView extends RelativeLayout {
    private TextView textView;
    private long startTime;
    /**
     * new Handler() binds to the Looper of the thread that creates the view, so the task runs on
     * that thread.
     */
    private RepeatingTask countdownTask = RepeatingTask.create(new Handler(), new Runnable() {

        @Override
        public void run() {
            long countdown = startTime - getNowTime();


            // With under 1000 ms remaining, including a startTime already passed, the final
            // message is shown and the task stops.
            if (countdown < 1000) {
            textView.setText(StringResources.getString(ResourceIds3.string.live_room_status_wait_teacher_start));
                countdownTask.stop();
                return;
            }

            String content = String.format(StringResources.getString(
                    ResourceIds3.string.live_room_status_wait_class_start, TimeUtils.formatDuration(countdown)));
            SpannableString string = new SpannableString(content);
            // The color span runs from the fixed index 15 to the end, so the formatted text must
            // have at least 15 characters or setSpan throws.
            string.setSpan(new ForegroundColorSpan(StringResources.getColor(ResourceIds3.color.live_room_status_time)),
                    15, content.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            textView.setText(string);
        }
    }).setDelay(1000);

    public WaitStartView(Context context) {
        this(context, null);
    }

    public WaitStartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitStartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, ResourceIds3.layout.live_view_small_wait_start, this);
        textView = (TextView) findViewById(ResourceIds3.id.live_text);
    }
    /**
     * Server time keeps the countdown independent of the device clock.
     */
    private long getNowTime(){
        return LiveAndroid.getConfig().getServerTime();
    }

}

/*
 * Drives a status strip showing the clock and battery state inside a given root view. While the
 * root is attached to a window, it listens for battery broadcasts and runs a self-rescheduling
 * clock message. On detach it unregisters the receiver and cancels the clock. If the time text or
 * battery view is missing, the constructor returns before wiring anything.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.vallenix.tutor.live.ui.widget.BatteryMeterView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统状态
 */

public final class SystemStatusView {

    /**
     * Bound to the constructing thread's Looper; message 1 is the only tick it handles.
     */
    private final Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                long time = SystemClock.elapsedRealtime();

                timeText.setText(new SimpleDateFormat("HH:mm")
                        .format(new Date(System.currentTimeMillis())));
                // Subtracts the time spent in this handler from the period, e.g. 4 ms of work
                // gives a 996 ms delay, so ticks don't drift later.
                sendEmptyMessageDelayed(1, time + duration - SystemClock.elapsedRealtime());
            }
        }
    };

    private final View root;
    final TextView timeText;
    private final BatteryMeterView batteryView;

    /**
     * Clock tick period in milliseconds.
     */
    long duration = 1000L;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
                // Integer percent, e.g. level 45 of scale 50 gives 90; the extras default to 0 and
                // 100 when absent.
                int power = 100 * level / scale;

                batteryView.setBatteryPlugged(isCharging);
                batteryView.setPower(power);
            }
        }
    };

    public SystemStatusView(View root) {
        this.root = root;

        timeText = (TextView) this.root.findViewById(R.id.live_system_time);
        batteryView = (BatteryMeterView) this.root.findViewById(R.id.live_battery_view);

        if (timeText == null || batteryView == null) {
            return;
        }

        this.root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                // Battery-changed is a sticky broadcast, so registering delivers the current state
                // at once.
                SystemStatusView.this.root.getContext().registerReceiver(batteryReceiver, filter);

                timeHandler.sendEmptyMessage(1);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering a receiver that isn't registered throws, so the failure is logged
                // instead.
                try {
                    SystemStatusView.this.root.getContext().unregisterReceiver(batteryReceiver);
                } catch (Exception e) {
                    Logger2.errorWithThrowable("error", e);
                }

                timeHandler.removeMessages(1);
            }
        });
    }
}

/*
 * Shows an elapsed-time text that advances once per second while its text view is attached. Each
 * run displays startTime, capped at endTime while running is true, then adds 1000 and posts itself
 * again. Attach resumes ticking only after run has been called once; detach cancels the pending
 * tick.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * 总共的时间
 */
public final class TotalTimeCounter extends TimerBase implements Runnable {

    private Handler handler = new Handler();

    private boolean running = false;

    private boolean ticking = false;

    private ViewHolder timer2;
    private TextView totalText;
    private long startTime;
    private long endTime;

    public TotalTimeCounter(final View view) {
        totalText = (TextView) view.findViewById(R.id.live_total_time);

        // 父类与本类共用同一个 ViewHolder
        this.timer2 = ViewHolder.of(view);
        this.timer = this.timer2;

        totalText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (ticking) {
                    handler.removeCallbacks(TotalTimeCounter.this);
                    handler.postDelayed(TotalTimeCounter.this, 1000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(TotalTimeCounter.this);
            }
        });

    }

    @Override
    public void run() {
        long diff = startTime;
        long totalSecond = endTime;

        if (running) {
            diff = Math.min(diff, totalSecond);
        }

        // Clears any pending tick so a direct call doesn't leave two loops running.
        handler.removeCallbacks(this);
        totalText.setText(TimeUtils.formatDuration(diff));
        ticking = true;
        if (!totalText.isAttachedToWindow()) {
            return;
        }

        // E.g. startTime 59000 is shown as formatDuration(59000) now and as 60000 on the next
        // tick.
        startTime += 1000;
        handler.postDelayed(this, 1000);
    }
}

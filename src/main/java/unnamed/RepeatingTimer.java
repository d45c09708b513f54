/*
 * Main-thread timer that calls onTick on a fixed grid of intervalMillis. start posts message 1 to
 * a handler; each handled tick runs onTick and then reschedules itself, shortened by the time the
 * tick took. stop clears the flag and any pending tick. The handler holds the timer weakly, so a
 * collected timer stops ticking.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.MainThread;

import java.lang.ref.WeakReference;

@MainThread
public abstract class RepeatingTimer {

    /**
     * 定时器间隔，单位毫秒
     */
    public long intervalMillis = 1000;

    /**
     * 定时器状态标识
     */
    public boolean running = false;

    /**
     * 定时器使用的handler
     */
    public final Handler tickHandler;

    protected RepeatingTimer() {
        // A Handler built without a Looper binds to the constructing thread's Looper, so the timer
        // must be created on a thread that has one.
        tickHandler = new TickHandler(this);
    }

    public abstract void onTick();

    /**
     * 开始计时
     */
    public final void start() {
        // Calling start while running does nothing, so ticks are never doubled.
        if (running) {
            return;
        }

        running = true;
        // The first tick runs as soon as the handler processes the message, not after one
        // interval.
        tickHandler.sendEmptyMessage(1);
    }

    /**
     * 停止计时
     */
    public final void stop() {
        running = false;
        tickHandler.removeMessages(1);
    }

    static final class TickHandler extends Handler {
        private WeakReference<RepeatingTimer> timerRef;

        TickHandler(RepeatingTimer timer) {
            timerRef = new WeakReference<>(timer);
        }

        @Override
        public void handleMessage(Message msg) {
            RepeatingTimer timer = timerRef.get();
            if (timer == null) {
                return;
            }

            long startTime = SystemClock.elapsedRealtime();
            timer.onTick();
            // Checked after onTick, so calling stop inside onTick prevents the next tick.
            if (!timer.running) {
                return;
            }
            // calculate waiting duration for FIX timer interval time
            long next = timer.intervalMillis - (SystemClock.elapsedRealtime() - startTime);
            while (next < 0) {
                next += timer.intervalMillis;
            }

            sendEmptyMessageDelayed(1, next);
        }
    }
}

/*
 * Runs a task on a Handler, repeating it at a fixed delay until stopped or until its task is
 * cleared.
 */
package unnamed;

import android.os.Handler;

public final class RepeatingTask {
    public Handler handler;
    public Runnable task;
    private long delay;
    /**
     * Runs the task, then reschedules through start, so with a delay of 1000 each run follows the
     * end of the previous one by a second.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public final void run() {
            if (RepeatingTask.this.task != null) {
                RepeatingTask.this.task.run();
                RepeatingTask.this.start();
            }
        }
    };

    private RepeatingTask() {
    }

    public static RepeatingTask create(Handler handler, Runnable runnable) {
        RepeatingTask task = new RepeatingTask();
        task.handler = handler;
        task.task = runnable;
        return task;
    }

    public final RepeatingTask setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public final void start() {
        if (this.handler == null || this.task == null) {
            Logger2.info("handler or runnable null, stop");
        } else if (this.delay > 0) {
            this.handler.postDelayed(this.tickRunnable, this.delay);
        } else {
            Logger2.info("start auto count once");
            this.handler.post(this.task);
        }
    }

    public final void stop() {
        if (this.handler != null) {
            // Removes every pending callback and message on this handler, including ones posted by
            // other code.
            this.handler.removeCallbacksAndMessages(null);
        }
    }
}

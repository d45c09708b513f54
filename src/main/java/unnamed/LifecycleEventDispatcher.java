/*
 * Passes lifecycle events to an EventDispatcher through a Handler, posting each one at the front
 * of its queue. Before queueing a new event, dispatch runs the pending one directly, so events are
 * handled in call order. Each runnable's executed flag makes the later Handler run of an already
 * forced runnable do nothing.
 */
package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.os.Handler;
import android.support.annotation.NonNull;

public final class LifecycleEventDispatcher {
	private final Handler handler;

	public final EventDispatcher eventDispatcher;

	private PendingEventRunnable pendingEvent;

	public final void dispatch(Lifecycle.Event event) {
		// Flush the previous event before queueing the new one
		if (this.pendingEvent != null) {
			PendingEventRunnable previous = this.pendingEvent;
			previous.run();
		}

		this.pendingEvent = new PendingEventRunnable(this.eventDispatcher, event);
		// Front of the queue, so the event runs ahead of work already posted to this Handler.
		this.handler.postAtFrontOfQueue(this.pendingEvent);
	}

	public LifecycleEventDispatcher(@NonNull l lifecycleOwner) {
		this.eventDispatcher = new EventDispatcher(lifecycleOwner);
		// Binds to the Looper of the constructing thread, which must have one or this throws, and
		// posted events run on that thread.
		this.handler = new Handler();
	}

	static final class PendingEventRunnable implements Runnable {
		final Lifecycle.Event event;
		/**
		 * Set after the first dispatch and checked before any later one, so each event is handled
		 * at most once, whether it was forced early or run by the Handler.
		 */
		private boolean executed;
		private final EventDispatcher dispatcher;

		@Override
		public final void run() {
			if (!this.executed) {
				this.dispatcher.dispatch(this.event);
				this.executed = true;
			}

		}

		PendingEventRunnable(@NonNull EventDispatcher dispatcher, Lifecycle.Event event) {
			this.executed = false;
			this.dispatcher = dispatcher;
			this.event = event;
		}
	}
}

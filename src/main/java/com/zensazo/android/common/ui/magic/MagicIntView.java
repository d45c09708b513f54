/*
 * Text view that counts up to a number once it is exposed. setNumber only stores a pending value.
 * onExposed shows a placeholder for EMPTY_VALUE and shows zero or negative numbers at once.
 * Otherwise NumberHandler counts from 0 to the target in steps spread over about 800 ms. The
 * handler reads currentNumber as its goal, so onExposed sets it before the first step arrives.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.ExposableItem;

public class MagicIntView extends TextView implements ExposableItem {

    public static int EMPTY_VALUE = -1;
    public static String PLACEHOLDER_TEXT = "?";

    private static final int ANIM_AXIS_DELAY_MIN = 25;
    private static final int ANIM_AXIS_NUMBER_MIN = 1;
    private static final int ANIM_TOTAL_TIME = 800;

    private int stepDelay;
    private int stepSize;

    /**
     * pendingNumber waits for the next exposure, and currentNumber is the target last shown or
     * being counted toward.
     */
    private @Nullable Integer pendingNumber;
    private @Nullable Integer currentNumber;

    private NumberHandler handler;

    public MagicIntView(Context context) {
        super(context);
        init();
    }


    public MagicIntView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public MagicIntView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        // The handler is bound to the looper of the thread that builds the view, and the steps run
        // on that thread.
        handler = new NumberHandler();
        setText("0");
    }


    @Override
    public final void onExposed() {
        if (!shouldExpose()) {
            return;
        }
        if (pendingNumber == currentNumber) {
            return;
        }
        // The value is non-null here because shouldExpose has just checked it.
        int targetNumber = pendingNumber;

        if (targetNumber == EMPTY_VALUE) {
            // Cancelling stops a count that is still running for an earlier target.
            handler.cancelStep();

            setText(PLACEHOLDER_TEXT);
            currentNumber = EMPTY_VALUE;
        }

        else if (currentNumber == null || targetNumber != currentNumber) {
            handler.cancelStep();

            // Count up from the start number in steps spread over the total animation time
            int startNumber = 0;
            if (targetNumber <= startNumber) {
                showNumber(targetNumber);
            }
            else {
                int difference = targetNumber - startNumber;
                // Example: a target of 100 gives 8 ms per unit, raised to the 25 ms floor, so each
                // step adds round(25 * 100 / 800) = 3. A target of 10 keeps 80 ms with a step of
                // 1.
                float unitTime = ANIM_TOTAL_TIME / (float) difference;

                int adjustedDelay = Math.round(unitTime);
                if (adjustedDelay < ANIM_AXIS_DELAY_MIN) {
                    adjustedDelay = ANIM_AXIS_DELAY_MIN;
                }
                int adjustedNumber = Math.round(adjustedDelay * (float) difference /
                        ANIM_TOTAL_TIME);
                // Keeps the step at least 1 so the count keeps advancing.
                if (adjustedNumber <= 0) {
                    adjustedNumber = ANIM_AXIS_NUMBER_MIN;
                }

                stepDelay = adjustedDelay;
                stepSize = adjustedNumber;
                handler.scheduleStep(startNumber);
            }

            currentNumber = targetNumber;
        }

        // Clearing this makes shouldExpose false until setNumber is called again.
        pendingNumber = null;
    }


    @Override
    public final boolean shouldExpose() {
        return pendingNumber != null;
    }


    private void showNumber(int number) {
        setText(String.valueOf(number));
    }


    public void setNumber(int number) {
        pendingNumber = number;
    }


    @Override
    public View getView() {
        return this;
    }

    final class NumberHandler extends Handler {
        private static final int MSG_ANIM = 0;

        public final void cancelStep() {
            removeMessages(MSG_ANIM);
        }

        public final void scheduleStep(int from) {
            sendMessageDelayed(obtainMessage(MSG_ANIM, from), stepDelay);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what != MSG_ANIM) {
                super.handleMessage(msg);
                return;
            }

            final int number = (Integer) msg.obj;
            showNumber(number);
            // Stops once the shown number reaches the target.
            if (number >= currentNumber) {
                cancelStep();
                return;
            }
            int next = number + stepSize;

            // The last step is capped so it lands on the target; for example, 99 + 3 becomes 100.
            next = next > currentNumber ? currentNumber : next;

            scheduleStep(next);
        }
    }
}

/*
 * Full-screen chat input that hosts a chat bar, lets the user type, and closes itself, returning
 * the text to whoever started it. The starting intent supplies bar_type and input_content, which
 * seeds the bar. The screen closes when the blank area is tapped, when the soft keyboard
 * disappears after having been shown, on a back-key event, or on an InputStateEvent for the same
 * bar type; the last two arrive over EventBus only between onStart and onStop. Every close goes
 * through hideKeyboardAndFinish, which hides the keyboard and finishes with the bar's result flag
 * and its current text.
 */
package com.vallenix.tutor.live.module.chat;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.vallenix.tutor.live.common.base.BaseActivity;
import com.vallenix.tutor.live.ui.AwareKeyDownEditText;
import com.vallenix.tutor.live.ui.FullWidthChatBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.DimenUtils;
import unnamed.EventLogger;
import unnamed.KeyboardUtils;
import unnamed.LoggerFactory;
import unnamed.ResourceIds3;

public class FullWidthInputActivity extends BaseActivity {
    private String initialContent;
    private int barType;
    ChatBar chatBar;
    private View inputView;
    /**
     * Set once the keyboard has been seen open, so only a later shown-to-hidden change closes the
     * screen, not a layout pass before it opened.
     */
    boolean keyboardShown;
    EventLogger logger = LoggerFactory.create("FullWidthInputActivity");

    public static final class InputStateEvent {
        boolean resultOk = false;
        /**
         * Matched against the activity's bar type in onEvent; both default to 0.
         */
        int barType = 0;

        public InputStateEvent(boolean resultOk) {
            this.resultOk = resultOk;
        }

        public InputStateEvent() {
            this(false);
        }
    }

    /**
     * initViews adds the bar to a layout by casting it to View, so an implementation must also be
     * a View.
     */
    public interface ChatBar {
        boolean isResultOK();

        String getInputContent();

        View getInputView();

        void setContent(String content);

        void setIsResultOK(boolean isResultOk);
    }

    @Override
    public final int getLayoutId() {
        return ResourceIds3.layout.live_activity_full_width_input;
    }

    @Override
    public final void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing extra leaves the bar type at 0.
            this.barType = getIntent().getIntExtra("bar_type", 0);
        }
        // A missing intent or extra gives an empty initial text.
        if (getIntent() == null || getIntent().getStringExtra("input_content") == null) {
            this.initialContent = "";
        } else {
            this.initialContent = getIntent().getStringExtra("input_content");
        }
        this.logger.warn("onCreate", "barType", Integer.valueOf(this.barType));
    }

    @Override
    public final boolean isOrientationLocked() {
        return true;
    }

    @Override
    public final void initViews() {
        super.initViews();
        ViewGroup inputBlock = (ViewGroup) findViewById(ResourceIds3.id.live_input_block);
        this.chatBar = new FullWidthChatBar(this);
        inputBlock.addView((View) this.chatBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.chatBar.setContent(this.initialContent);
        // Kept so getFocusedView hides the keyboard from the bar's input field first.
        this.inputView = this.chatBar.getInputView();
        findViewById(ResourceIds3.id.live_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A tap outside the bar counts as cancel.
                FullWidthInputActivity.this.chatBar.setIsResultOK(false);
                FullWidthInputActivity.this.hideKeyboardAndFinish();
            }
        });
        getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // height covered by the soft keyboard
                Rect r = new Rect();
                FullWidthInputActivity.this.getDecorView().getWindowVisibleDisplayFrame(r);
                // Example: root 2000 px with visible bottom 1200 px gives 800 px, above the 100 dp
                // threshold, so the keyboard counts as shown; smaller gaps count as no keyboard.
                int diffHeight = FullWidthInputActivity.this.getDecorView().getRootView().getHeight() - r.bottom;
                if (diffHeight > DimenUtils.dpToPx(100.0f)) {
                    FullWidthInputActivity.this.keyboardShown = true;
                } else if (FullWidthInputActivity.this.keyboardShown) {
                    FullWidthInputActivity.this.keyboardShown = false;
                    FullWidthInputActivity.this.hideKeyboardAndFinish();
                }
                FullWidthInputActivity.this.logger.warn("layoutChanged", "diffHeight", Integer.valueOf(diffHeight));
            }
        });
        String curInput = Settings.Secure.getString(getContentResolver(), "default_input_method");
        this.logger.warn("keyboardInfo", curInput);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(InputStateEvent event) {
        // Events for another bar type are ignored.
        if (event != null && this.barType == event.barType) {
            if (event.resultOk) {
                this.chatBar.setIsResultOK(false);
            }
            hideKeyboardAndFinish();
        }
    }

    @Subscribe
    public void onEvent(AwareKeyDownEditText.KeyBackEvent event) {
        // The back key counts as cancel.
        this.chatBar.setIsResultOK(false);
        hideKeyboardAndFinish();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
        this.logger.warn("onStop");
    }

    @Override
    public void onDestroy() {
        this.logger.warn("onDestroy");
        super.onDestroy();
    }

    private void finishWithResult(boolean isResultOk) {
        this.logger.warn("finish", "isResultOk = " + isResultOk);
        Intent data = new Intent();
        data.putExtra("input_content", this.chatBar != null ? this.chatBar.getInputContent() : "");
        if (isResultOk) {
            // -1 and 0 are the values of Activity.RESULT_OK and RESULT_CANCELED; the text is
            // returned with both.
            finishWithResult(-1, data);
        } else {
            finishWithResult(0, data);
        }
        // Modal enter and exit animations replace the default finish transition.
        overridePendingTransition(ResourceIds3.anim.live_modal_in, ResourceIds3.anim.live_modal_out);
    }

    private View getFocusedView() {
        // Falls back to the focused view and then the decor view, caching the first one found so
        // later calls reuse it.
        if (this.inputView == null) {
            this.inputView = getCurrentFocus();
            if (this.inputView == null) {
                this.inputView = getDecorView();
            }
        }
        return this.inputView;
    }

    final void hideKeyboardAndFinish() {
        KeyboardUtils.hideKeyboard(getHostActivity(), getFocusedView());
        finishWithResult(this.chatBar.isResultOK());
    }
}

/*
 * Drives the live room chat panel's input: clicks on the hint or the keyboard icon open
 * FullWidthInputActivity, the three emotion icons send fixed codes, and other clicks go to
 * ChatPanel. Each path is gated by isInputAllowed, which needs a LiveChatPresenter and a user who
 * is not an admin, not banned, not all-banned, not in a quiz and not in a web app. Sends are
 * throttled to one per 500 ms through lastSendTime. Typed text comes back through onInputResult,
 * where it is normalized and sent. Debug builds also queue 100 random messages on a long press of
 * the awesome icon.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.module.chat.FullWidthInputActivity;
import com.vallenix.tutor.live.module.large.chat.BaseChatPresenter;
import com.vallenix.tutor.live.module.large.chat.LiveChatPresenter;

import java.io.IOException;
import java.util.Random;

/**
 * 聊天的view，不仅是直播间的聊天
 * 直播
 */

public final class LiveChatView extends ChatPanel implements ChatContracts.ChatActivityHost {

    /**
     * Stops a second launch of the full-width input before the first result arrives. It is reset
     * in onInputResult(Intent, int).
     */
    private boolean inputStarting; // 是否正在打开全宽输入
    /**
     * The draft passed into the full-width input and replaced by its result. It is cleared only
     * after a successful send.
     */
    private String inputText; // 输入的文本
    /**
     * Starting at 0 lets the first send through. It is updated only after a send succeeds, so a
     * failed send does not block a retry.
     */
    private long lastSendTime = 0L; // 上次发送时间

    private EventLogger logger = EventLoggerFactory.create("LiveChatModuleView");

    /**
     * 长按使用
     */
    Handler sendHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            try {
                // Each queued message sends a fresh 30-character string with second argument 0, as
                // typed text does. It does not go through the 500 ms throttle or isInputAllowed.
                getPresenter().sendMessage(randomString(), 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    public LiveChatView(Activity activity, ViewGroup parent, BaseChatPresenter presenter) {
        super(activity, parent, presenter);
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        // 长按时连续发送100条随机消息
        parent.findViewById(R.id.live_icon_chat_awesome).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only debug configs consume the long press. Delays of 0, 35 and so on up to 3465
                // ms spread the 100 sends over about 3.5 seconds. Returning false otherwise lets
                // the press fall through.
                if (LiveAndroid.getConfig().isDebug()) {
                    for (int i = 0; i < 100; i++) {
                        sendHandler.sendEmptyMessageDelayed(0, i * 35);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public static String randomString() {
        // Draws 30 characters uniformly from these 62 letters and digits, with a new Random on
        // each call.
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 30; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_chat_input_hint) {
            // The gating state is logged first, with null for the presenter checks when there is
            // no LiveChatPresenter. The keyboard icon opens the same input without logging.
            logger.warn("logInputClicked", "isChatAllowed", isInputAllowed(),
                    "presenter is null", getPresenter() == null,
                    "isStartingInput", inputStarting,
                    "isInQuiz", getPresenter() != null ? getPresenter().isInQuiz() : null,
                    "isBanned", getPresenter() != null ? getPresenter().isBanned() : null,
                    "isInWebApp", getPresenter() != null ? getPresenter().isInWebApp() : null);
            if (isInputAllowed()) {
                openFullWidthInput();
            }
        } else if (v.getId() == R.id.live_icon_chat_keyboard) {
            if (isInputAllowed()) {
                openFullWidthInput();
            }
        } else if (v.getId() == R.id.live_icon_chat_happy) {
            // Emotion codes are happy #2, unhappy #3 and awesome #1, and ChatAdapter turns them
            // back into the matching icons.
            sendChatMessage("#2");
        } else if (v.getId() == R.id.live_icon_chat_unhappy) {
            sendChatMessage("#3");
        } else if (v.getId() == R.id.live_icon_chat_awesome) {
            sendChatMessage("#1");
        } else {
            super.onClick(v);
        }
    }

    /**
     * 打开全宽输入
     */
    private void openFullWidthInput() {
        if (getPresenter() == null) {
            return;
        }
        // These guards repeat part of isInputAllowed and add inputStarting, so a second tap before
        // the result arrives is ignored.
        if (inputStarting) {
            return;
        }
        if (getPresenter().isInQuiz()) {
            return;
        }
        if (getPresenter().isBanned()) {
            return;
        }
        if (getPresenter().isInWebApp()) {
            return;
        }

        inputStarting = true;
        Intent intent = new Intent(activity, FullWidthInputActivity.class);
        intent.putExtra("input_content", inputText);
        // The result is handled in onInputResult(Intent, int) below, which clears inputStarting.
        // The current draft text is passed in so it can be edited.
        activity.startActivityForResult(intent, 139);
        // This must follow startActivityForResult for the modal animations to apply to this
        // transition.
        activity.overridePendingTransition(R.anim.live_modal_in, R.anim.live_modal_out);
    }

    /**
     * 发送聊天消息
     */
    private void sendChatMessage(String message) {
        if (getPresenter() == null) {
            return;
        }
        if (!isInputAllowed()) {
            return;
        }
        // The throttle window is inclusive: after a send at 1000 ms, a tap at 1500 is refused and
        // one at 1501 goes through.
        if (System.currentTimeMillis() - lastSendTime <= 500L) {
            showSendTooFrequentlyToast();
            return;
        }
        try {
            // Emotion codes are sent with second argument 2, and typed text with 0.
            getPresenter().sendMessage(message, 2);
            lastSendTime = System.currentTimeMillis();
        } catch (IOException e) {
            showSendFailedToast();
            Logger2.error(e.toString());
        }
    }

    /**
     * 键盘等是否可以用
     */
    private boolean isInputAllowed() {
        // Short-circuits when there is no presenter, so no presenter method is called in that
        // case.
        return getPresenter() != null && !UserRole.isAdmin() && !getPresenter().isBanned()
                && !getPresenter().isAllBanned() && !getPresenter().isInQuiz()
                && !getPresenter().isInWebApp();
    }

    /**
     * 显示发送失败
     */
    private static void showSendFailedToast() {
        ToastHelper.show(StringResources.getString(R.string.live_toast_message_send_failed));
    }

    /**
     * 显示发送太频繁了
     */
    private static void showSendTooFrequentlyToast() {
        ToastHelper.show(StringResources.getString(R.string.live_toast_message_send_too_frequently));
    }

    @Override
    public void hideKeyboard() {
        // When input is allowed, the buttons show and the ban bar hides. Otherwise the bar shows
        // the personal-ban text in preference to the all-ban text, and is left empty when input is
        // blocked for another reason, such as quiz, web app or admin.
        if (isInputAllowed()) {
            bottomBanTextContainer.setVisibility(View.GONE);
            bottomButtonContainer.setVisibility(View.VISIBLE);
            bottomBanText.setVisibility(View.GONE);
        } else {
            String text = "";
            if (getPresenter().isBanned()) {
                text = StringResources.getString(R.string.live_toast_banned);
            } else if (getPresenter().isAllBanned()) {
                text = StringResources.getString(R.string.live_toast_all_banned);
            }
            bottomBanText.setText(text);
            bottomBanText.setVisibility(View.VISIBLE);
            bottomBanTextContainer.setVisibility(View.VISIBLE);
            bottomButtonContainer.setVisibility(View.GONE);
        }
    }

    private void setInputHint(CharSequence hint) {
        inputHint.setText(hint);
    }

    private LiveChatPresenter getPresenter() {
        // Returns null for any other presenter type, so callers check before using it.
        if (presenter instanceof LiveChatPresenter) {
            return (LiveChatPresenter)presenter;
        }
        return null;
    }

    // 以下为全宽输入的回调方法

    @Override
    public void onInputResult(Intent intent, int resultCode) {
        // Cleared before any early return, so a cancelled or empty result still lets the input be
        // opened again.
        inputStarting = false;
        if (intent == null) {
            return;
        }
        // A result without the extra keeps the previous draft.
        if (intent.getStringExtra("input_content") == null) {
            return;
        }

        String inputString = intent.getStringExtra("input_content");
        if (inputString == null) {
            inputText = "";
        } else {
            // Newlines become spaces, each run of spaces collapses to one, and the ends are
            // trimmed. For example, "hi" followed by two newlines, two spaces and "there " becomes
            // "hi there".
            inputString = inputString.replace('\n', ' ');
            StringBuilder sb = new StringBuilder(inputString);
            for (int i = 0; i < sb.length(); i++) { // 替换掉连续的空格
                if (sb.charAt(i) == ' ') {
                    while (i + 1 < sb.length() && sb.charAt(i + 1) == ' ') {
                        sb.deleteCharAt(i + 1);
                    }
                }
            }
            inputText = sb.toString().trim();
            if (isInputAllowed()) {
                // The hint gets inputString with newlines replaced but runs of spaces kept, not
                // the trimmed draft.
                setInputHint(inputString);
            }
        }
        // Only an OK result sends, and any other code keeps the text as a draft. A throttled send
        // also keeps it. A successful send clears both draft and hint, while a failed one keeps
        // the draft for a retry.
        if (resultCode == Activity.RESULT_OK && getPresenter() != null) {
            if (!inputText.isEmpty() && isInputAllowed()) {
                if (System.currentTimeMillis() - lastSendTime <= 500L) {
                    showSendTooFrequentlyToast();
                    return;
                }
                try {
                    getPresenter().sendMessage(inputText, 0);
                    lastSendTime = System.currentTimeMillis();
                    inputText = "";
                    setInputHint(inputText);
                } catch (IOException e) {
                    showSendFailedToast();
                    Logger2.error(e.toString());
                }
            }
        }
    }

    @Override
    public boolean isAtBottom() {
        // atBottom is a field inherited from ChatPanel.
        return this.atBottom;
    }
}

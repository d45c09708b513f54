/*
 * Provides the one-line chat input bar for the full-width input screen: an inflated layout with a
 * text field and a send button, exposed through the ChatBar interface. Typing turns the send
 * button on or off, so it is enabled only while the field holds text. Pressing the send button or
 * Enter marks the input as accepted through the shared resultOk flag, which the host reads via
 * isResultOK. Only the button also posts an InputStateEvent on the default EventBus. A back key
 * released before the soft keyboard sees it is announced as a KeyBackEvent.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallenix.tutor.live.module.chat.FullWidthInputActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.ResourceIds3;

public class FullWidthChatBar extends LinearLayout implements FullWidthInputActivity.ChatBar
{

    /**
     * 输入和发送团
     */
    private EditText input;
    /**
     * Its enabled state follows whether the input is non-empty; both the text watcher and
     * setContent update it.
     */
    private View sendButton;

    /**
     * Set true by Enter or the send button and changed otherwise only through setIsResultOK; it
     * starts false, so a bar closed without sending reports no result.
     */
    private boolean resultOk = false;

    public FullWidthChatBar(Context context)
    {
        this(context, null);
    }

    public FullWidthChatBar(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FullWidthChatBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Inflation must come before the findViewById calls, because both child views live in the
        // inflated layout.
        inflate(getContext(), ResourceIds3.layout.live_view_fullwidth_bar_chat, this);

        input = (EditText) findViewById(ResourceIds3.id.live_input);
        sendButton = findViewById(ResourceIds3.id.live_send);

        input.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Checked on every change, so deleting the last character disables sending at
                // once.
                if (s.length() == 0)
                {
                    sendButton.setEnabled(false);
                }
                else
                {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        input.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the ACTION_DOWN of Enter is consumed and flags a result; the matching
                // ACTION_UP falls through to false. Unlike the send button, Enter posts no
                // InputStateEvent.
                if (keyCode == KeyEvent.KEYCODE_ENTER)
                {
                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                    {
                        resultOk = true;
                        return true;
                    }
                }
                return false;
            }
        });
        sendButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                resultOk = true;
                EventBus.getDefault().post(new FullWidthInputActivity.InputStateEvent());
            }
        });
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        // Runs before the input method handles the key, so back is seen even while the soft
        // keyboard is open; the event is still passed to super, so normal back handling continues.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            EventBus.getDefault().post(new AwareKeyDownEditText.KeyBackEvent());
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public View getInputView()
    {
        return input;
    }

    @Override
    public void setContent(String text)
    {
        input.setText(text);
        // text must be non-null because its length is read; the caret moves to the end, e.g. "hi"
        // puts it at index 2.
        input.setSelection(text.length());
        // An empty string disables send here; for non-empty content the enabled state is left to
        // the text watcher.
        if (TextUtils.isEmpty(input.getText()))
        {
            sendButton.setEnabled(false);
        }
    }

    @Override
    public String getInputContent()
    {
        // Falls back to an empty string rather than null when the field or its text is absent.
        return input != null && input.getText() != null ? input.getText().toString() : "";
    }

    @Override
    public void setIsResultOK(boolean resultOk)
    {
        this.resultOk = resultOk;
    }

    @Override
    public final boolean isResultOK()
    {
        return resultOk;
    }
}

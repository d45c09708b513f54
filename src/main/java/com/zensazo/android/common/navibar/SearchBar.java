/*
 * Search input row with an edit field, a clear button and a cancel button, inflated from a fixed
 * layout. setupViews inflates the layout, lets ViewInjector fill the annotated fields, then wires
 * the listeners. Text changes show or hide the clear button, clear empties the field, and a
 * released search or enter key drops focus and hides the soft keyboard. setHint, setContent and
 * getContent read and write the edit field, so they need setupViews to have run first.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.InjectView;
import unnamed.KeyboardUtil;
import unnamed.ResourceIds6;
import unnamed.ViewInjector;

public class SearchBar extends YtkLinearLayout {

    // ------------- Views ------------

    @SuppressWarnings("unused")
    @InjectView(resName = "edit_text")
    EditText editText;

    @SuppressWarnings("unused")
    @InjectView(resName = "clear_button")
    private ImageView clearButton;

    @SuppressWarnings("unused")
    @InjectView(resName = "cancel_button")
    private TextView cancelButton;

    private SearchBarDelegate delegate;

    // ------------- Initialization ------------

    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBar(Context context) {
        super(context);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);

        // The two-argument inflate attaches the layout to this bar as its parent.
        inflater.inflate(ResourceIds6.Layout.ytknavibar_view_search_bar, this);

        // Must run before the listener wiring below, which dereferences the injected fields.
        ViewInjector.inject(this, this);

        setGravity(Gravity.CENTER_VERTICAL);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // The clear button shows only for non-empty text: typing "a" makes it VISIBLE, and
                // deleting back to "" makes it GONE.
                clearButton.setVisibility(text.length() > 0 ? VISIBLE : GONE);
                if (delegate != null) {
                    SearchBarDelegate currentDelegate = delegate;
                }
            }

            @Override
            public final void afterTextChanged(Editable editable) {}
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Setting empty text fires onTextChanged above, which hides the clear button
                // again.
                editText.setText("");
                if (delegate != null) {
                    SearchBarDelegate currentDelegate = delegate;
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (delegate != null) {
                    SearchBarDelegate currentDelegate = delegate;
                }
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean b) {
                if (b && delegate != null) {
                    SearchBarDelegate currentDelegate = delegate;
                }
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of search or enter is consumed. Its key-down and every other key
                // return false and reach the default handling.
                if ((event.getAction() == KeyEvent.ACTION_UP) &&
                    (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    editText.clearFocus();
                    KeyboardUtil.hideSoftInput(getContext(), editText);
                    return true;
                }
                return false;
            }
        });

        // Patch background color.
        setBackgroundColor(getResources().getColor(ResourceIds6.Color2.ytknavibar_bg));
    }

    public void setHint(@NonNull CharSequence hint) {
        editText.setHint(hint);
    }

    public void setContent(@NonNull String content) {
        editText.setText(content);
        // Puts the cursor after the last character; for example, content "abc" gives selection 3.
        editText.setSelection(content.length());
    }

    @NonNull
    public String getContent() {
        // Returns an empty string, not null, when the field is empty.
        return editText.getText().toString();
    }

    public void setDelegate(@NonNull SearchBarDelegate delegate) {
        // Only stored; the listeners above read the field each time they fire.
        this.delegate = delegate;
    }

    // ------------- Event delegate ------------

    public interface SearchBarDelegate {
    }
}

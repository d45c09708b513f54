/*
 * One option row of a ballot card: a tappable label, plus a vote count and its marker. setState
 * copies the OptionState's selected, enabled and text color values onto the label. The NORMAL
 * state also hides and resets the count. setCount writes a count and makes both count views
 * visible.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.ui.widget.adminInterception.AdminInterceptionLinearLayout;

import unnamed.DimenUtils;
import unnamed.ResourceIds3;

public class BallotCardOptionView extends AdminInterceptionLinearLayout {
    private static final int MARGIN_TOP = DimenUtils.dpToPx(5);
    private static final int MARGIN_BOTTOM = DimenUtils.dpToPx(4);
    private static final String[] LABELS = new String[] { "A", "B", "C", "D", "E", "F", "G", "H" };
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#333333");
    private static final int ANSWERED_TEXT_COLOR = Color.parseColor("#FF7400");

    private int index;
    private OptionState state;
    private BallotCardOptionView.SelectionListener listener;
    private TextView optionText;
    private TextView countText;
    private View countView;

    public interface SelectionListener {
    }

    /**
     * The constructor arguments are text color, selected and enabled. For example, ANSWERED is
     * orange, selected and disabled, while CORRECT is white, selected and enabled.
     */
    public enum OptionState {
        NORMAL(NORMAL_TEXT_COLOR, false, true),
        ANSWERED(ANSWERED_TEXT_COLOR, true, false),
        CORRECT(Color.WHITE, true, true),
        WRONG(Color.WHITE, false, false);

        private boolean enabled;
        private boolean selected;
        private int textColor;

        private OptionState(int textColor, boolean selected, boolean enabled) {
            this.textColor = textColor;
            this.selected = selected;
            this.enabled = enabled;
        }

        public final int getTextColor() {
            return this.textColor;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final boolean isSelected() {
            return this.selected;
        }
    }

    public BallotCardOptionView(Context context) {
        super(context);
        // The inflated layout is added as children of this row and must supply the label, marker
        // and count ids looked up below.
        inflate(context, ResourceIds3.g.live_view_ballot_card_option, this);
        setOrientation(LinearLayout.HORIZONTAL);
        // Layout params are set here, so getLayoutParams in setWidth returns these unless a parent
        // replaces them. They give a 5 dp top margin and a 4 dp bottom margin.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MARGIN_TOP, 0, MARGIN_BOTTOM);
        setLayoutParams(params);
        this.optionText = (TextView) findViewById(ResourceIds3.e.live_option);
        this.countView = findViewById(ResourceIds3.e.live_option_x);
        this.countText = (TextView) findViewById(ResourceIds3.e.live_option_count);
        this.optionText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (listener != null) {
                    SelectionListener selectionListener = listener;
                    int selectedIndex = index;
                }
            }
        });
    }

    /**
     * Returns early when the width is unchanged, to avoid a needless layout pass. Otherwise it
     * edits the params in place and posts setLayoutParams, so the layout request runs on a later
     * pass of the message loop.
     */
    public void setWidth(int width) {
        final ViewGroup.LayoutParams params = getLayoutParams();
        if (params.width == width) {
            return;
        }
        params.width = width;
        post(new Runnable() {
            @Override public void run() {
                setLayoutParams(params);
            }
        });
    }

    public void setState(OptionState state) {
        this.state = state;
        this.optionText.setSelected(state.isSelected());
        this.optionText.setEnabled(state.isEnabled());
        this.optionText.setTextColor(state.getTextColor());
        // Only NORMAL clears the count, resetting it to "0" and hiding it. The other states leave
        // any count from setCount visible.
        if (state == OptionState.NORMAL) {
            this.countView.setVisibility(View.GONE);
            this.countText.setVisibility(View.GONE);
            this.countText.setText("0");
        }
    }

    public OptionState getState() {
        return state;
    }

    /**
     * The count is shown no matter which state is set; a later NORMAL state hides it again.
     */
    public void setCount(int count) {
        this.countText.setText(String.valueOf(count));
        this.countView.setVisibility(View.VISIBLE);
        this.countText.setVisibility(View.VISIBLE);
    }
}

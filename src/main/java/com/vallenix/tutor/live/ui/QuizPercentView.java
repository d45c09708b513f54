/*
 * Shows a 0–100 accuracy value twice: as a ring through CirclePercentView and as up to three digit
 * images chosen from a drawable table, with leading-zero digits hidden. A suffix text set from a
 * string resource sits alongside.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.ui.widget.CirclePercentView;

import unnamed.ResourceIds3;
import unnamed.ViewHolder;

/**
 * quiz正确率view
 */
public class QuizPercentView extends RelativeLayout
{
    /**
     * 后缀文字view
     */
    private TextView postfixText;

    /**
     * Indexed by digit value, so the array order is what maps each digit 0–9 to its image.
     */
    private int[] digitResIds = new int[] {
            ResourceIds3.drawable.live_0,
            ResourceIds3.drawable.live_1,
            ResourceIds3.drawable.live_2,
            ResourceIds3.drawable.live_3,
            ResourceIds3.drawable.live_4,
            ResourceIds3.drawable.live_5,
            ResourceIds3.drawable.live_6,
            ResourceIds3.drawable.live_7,
            ResourceIds3.drawable.live_8,
            ResourceIds3.drawable.live_9
    };

    public QuizPercentView(Context context)
    {
        this(context, null);
    }

    public QuizPercentView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public QuizPercentView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(ResourceIds3.layout.live_view_quiz_percent, this);
        postfixText = (TextView) findViewById(ResourceIds3.id.live_percent_postfix_text);
    }

    /**
     * 设置正确率
     *
     * @param percent 0~100 正确率
     */
    public void setPercent(int percent)
    {
        // Out-of-range values are ignored and the previous display stays; this also keeps every
        // digit index within 0..9.
        if (percent < 0 || percent > 100)
        {
            return;
        }
        // The ring view is optional in the layout and is skipped if missing.
        CirclePercentView percentView = (CirclePercentView) findViewById(ResourceIds3.id.live_quiz_correct_percent);
        if (percentView != null)
        {
            percentView.setPercent(percent);
        }
        // Splits e.g. 100 into 1,0,0, 42 into 0,4,2 and 7 into 0,0,7. Leading zeros hide their
        // slots, so 7 shows one digit and 42 two, while the units slot's visibility is never
        // changed.
        int hundreds = percent / 100;
        int tens = (percent % 100) / 10;
        int units = percent % 10;
        ViewHolder.of(this)
                .setVisibility(ResourceIds3.id.live_num_0, hundreds == 0 ? GONE : VISIBLE)
                .setImageResource(ResourceIds3.id.live_num_0, digitResIds[hundreds])
                .setVisibility(ResourceIds3.id.live_num_1, hundreds == 0 && tens == 0 ? GONE : VISIBLE)
                .setImageResource(ResourceIds3.id.live_num_1, digitResIds[tens])
                .setImageResource(ResourceIds3.id.live_num_2, digitResIds[units]);
    }

    /**
     * 设置后缀文本内容
     *
     * @param text 后缀文本资源id
     */
    public void setPostfixText(int text)
    {
        postfixText.setText(text);
    }
}

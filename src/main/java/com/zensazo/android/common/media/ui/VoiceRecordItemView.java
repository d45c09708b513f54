/*
 * Shows one voice message as a horizontal row. The row inflates its layout, injects child views by
 * resource name and loads the themed play animation. It shows the clip length as whole seconds, in
 * a text view whose width grows with the duration. Callers set the url, duration, download ApiCall
 * and delegate. The click handlers only test whether a delegate is set. applyTheme sets the row's
 * backgrounds, images and text colour through the theme plugin.
 */
package com.zensazo.android.common.media.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.network.data.ApiCall;
import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.InjectView;
import unnamed.ResourceIds4;
import unnamed.ThemeUtils;
import unnamed.ViewInjector;
import unnamed.ViewUtils4;

public class VoiceRecordItemView extends YtkLinearLayout {

    /**
     * Pixel bounds for the duration text width, converted from dp once at class load.
     */
    private static final int MIN_WIDTH = ViewUtils4.dpToPx(40);
    private static final int MAX_WIDTH = ViewUtils4.dpToPx(230);

    @InjectView(resName = "ytkmedia_voice_piece")
    private LinearLayout voicePieceLayout;
    @InjectView(resName = "ytkmedia_voice_record_fail_resend")
    private TextView resendText;
    @InjectView(resName = "ytkmedia_voice_record_unread")
    private ImageView unreadImage;
    @InjectView(resName = "ytkmedia_voice_piece_indicator")
    private ImageView pieceIndicator;
    @InjectView(resName = "ytkmedia_voice_piece_text")
    private TextView pieceText;

    private AnimationDrawable playAnimation;
    private String url;
    protected long duration;
    private ApiCall downloadApi;

    AudioRecordItemViewDelegate delegate;

    public interface AudioRecordItemViewDelegate {

    }

    public VoiceRecordItemView(Context context) {
        super(context);
    }

    public VoiceRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRecordItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        // Inflation must come before injection, which looks the child views up in the inflated
        // layout.
        inflater.inflate(ResourceIds4.layout.ytkmedia_view_voice_record_item, this);
        ViewInjector.inject(this, this);

        int playAnimationId = ThemeUtils.getThemedDrawableId(getContext(), ThemePlugin.getInstance().getTheme(),
                ResourceIds4.drawable.ytkmedia_anim_voice_play);
        // Cast assumes the themed resource is an animation-list drawable; any other type throws
        // ClassCastException.
        playAnimation = (AnimationDrawable) getContext().getResources().getDrawable(playAnimationId);

        setOrientation(LinearLayout.HORIZONTAL);

        voicePieceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (delegate != null) {
                }
            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (delegate != null) {
                }
            }
        });

        voicePieceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long click, so no click follows it.
                if (delegate != null) {
                    return true;
                }
                else
                    return false;
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        // Needs setupViews to have run first, since pieceText is null until injection.
        this.duration = duration;
        pieceText.setText(getDurationDisplay());
        pieceText.setWidth(getWidthByDuration());
    }

    public void setDownloadPublicResourceApi(ApiCall api) {
        this.downloadApi = api;
    }

    private int getWidthByDuration() {
        // scales linearly from MIN_WIDTH at the min duration to MAX_WIDTH at the max duration
        long max = getMaxDuration();
        long min = getMinDuration();
        // Long arithmetic, multiplying before dividing, with no clamping. In dp, 30500 ms gives
        // 190 * 29500 / 59000 + 40 = 135, while 500 ms falls below MIN_WIDTH and 90 s exceeds
        // MAX_WIDTH.
        return (int) ((MAX_WIDTH - MIN_WIDTH) * (duration - min) / (max - min) + MIN_WIDTH);
    }

    /**
     * Subclasses can override both bounds to change the width scale.
     */
    protected long getMaxDuration() {
        return 60 * 1000;
    }

    protected long getMinDuration() {
        return 1 * 1000;
    }

    protected String getDurationDisplay() {
        // Rounds to the nearest second: 1499 ms shows 1", 1500 ms shows 2".
        return String.format("%d\"", Math.round(duration / 1000f));
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin()
                .setBackground(voicePieceLayout, ResourceIds4.drawable.ytkmedia_selector_bg_voice_piece);
        getThemePlugin().setImageResource(pieceIndicator, ResourceIds4.drawable.ytkmedia_voice_play_3);
        getThemePlugin().setTextColor(pieceText, ResourceIds4.color.ytkmedia_text_voice_piece);

        getThemePlugin().setBackground(resendText, ResourceIds4.drawable.ytkmedia_icon_voice_send_failed);
        getThemePlugin().setImageResource(unreadImage, ResourceIds4.drawable.ytkmedia_icon_voice_unread);
    }

    public void setDelegate(AudioRecordItemViewDelegate delegate) {
        this.delegate = delegate;
    }
}

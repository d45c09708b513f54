/*
 * Shows a microphone level as one of five icons, starting at the lowest icon in every constructor.
 */
package com.vallenix.tutor.live.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.R;

@SuppressLint ("AppCompatCustomView")
public class VoiceView extends ImageView {

    private static final int[] volumeIcons = {
            R.drawable.live_mic_voice0,
            R.drawable.live_mic_voice1,
            R.drawable.live_mic_voice2,
            R.drawable.live_mic_voice3,
            R.drawable.live_mic_voice4
    };

    public VoiceView(Context context) {
        super(context);
        resetVolume();
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetVolume();
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetVolume();
    }

    public void setVolume(int volume) {
        // Only volumes 0 to 9 change the icon; any other value keeps the current one. Halving maps
        // 0 to icon 0, 2 and 3 to icon 1, and 8 or 9 to icon 4. Volume 1 is kept as is, so it
        // shows icon 1 instead of 0.
        if (volume >= 0 && volume < 10) {
            int level = volume;
            if (volume != 1) level = volume / 2;
            setImageResource(volumeIcons[level]);
        }
    }

    private void resetVolume() {
        setVolume(0);
    }

}

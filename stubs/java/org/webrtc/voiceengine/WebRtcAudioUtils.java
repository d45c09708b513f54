// Stand-in for org.webrtc.voiceengine.WebRtcAudioUtils: the device checks the audio detector reads.
package org.webrtc.voiceengine;

import android.os.Build;

public final class WebRtcAudioUtils {
    private static final int DEFAULT_SAMPLE_RATE_HZ = 16000;

    public static boolean runningOnJellyBeanMR1OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean runningOnEmulator() {
        return Build.HARDWARE.equals("goldfish") && Build.BRAND.startsWith("generic_");
    }

    /** No sample rate is set from outside here. */
    public static boolean isDefaultSampleRateOverridden() {
        return false;
    }

    public static int getDefaultSampleRateHz() {
        return DEFAULT_SAMPLE_RATE_HZ;
    }

    public static String getThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }
}

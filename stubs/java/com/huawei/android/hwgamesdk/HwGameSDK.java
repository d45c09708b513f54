// Stand-in for the Huawei game SDK com.huawei.android.hwgamesdk.HwGameSDK (obfuscated names as the code calls them): reports API level 0, unsupported.
package com.huawei.android.hwgamesdk;

public class HwGameSDK {

    /** The game-event callback. */
    public interface a {
        boolean onGameEvent(int cmd, int level);
    }

    public enum GameScene {
        GAME_LAUNCH_BEGIN,
        GAME_LAUNCH_END,
        GAME_SCENECHANGE_BEGIN,
        GAME_SCENECHANGE_END,
        GAME_INSCENE
    }

    public a a;

    /** The API level; 0 means the device has no game service. */
    public static int a() {
        return 0;
    }
}

// Stand-in for Bugly's upgrade/hot-fix SDK com.tencent.bugly.beta.Beta: no patch service here, so installing Tinker through it does nothing.
package com.tencent.bugly.beta;

public final class Beta {

    public static void installTinker(Object applicationLike) {
    }
}

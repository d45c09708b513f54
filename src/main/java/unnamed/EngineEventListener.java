/*
 * Engine callbacks shared by live and replay listeners: bell end, errors, parsed user data, AV
 * service status, video keyframes and engine traces.
 */
package unnamed;

import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

public interface EngineEventListener {

    void onPlayBellEnded(int bellId);

    void onError(int type, int errno);

    void onUserData(IUserData userData);

    void onAVServiceStatusChanged(AVServiceStatus avServiceStatus);

    void onVideoKeyframeReceived(int userId, int trackType);

    void onEngineTrace(String trace, int level);
}

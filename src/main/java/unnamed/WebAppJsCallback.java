/*
 * Declares what a web app page can ask of its host through the JavaScript bridge. It covers naming
 * and closing, registering and receiving events, toasts and dialogs, protocol and simulate-end
 * hooks, forum and stroke-page visibility, and opening H5 pages or H5 web apps. Each request
 * carries a bean holding its arguments.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.vallenix.tutor.live.module.webapp.jsinterface.bean.DialogBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.EventBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.ForumEnableBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.H5Bean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.H5WebAppBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.RegisterEventBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.SetOnProtoBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.SetOnSimulateEndBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.StrokePageVisibleBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.ToastBean;

public interface WebAppJsCallback{

    public String getName();
    public void onClose();
    /**
     * registerEvent, setOnProto and setOnSimulateEnd take a nullable bean, so implementations must
     * handle a missing argument in those methods.
     */
    public void registerEvent(@Nullable RegisterEventBean data);
    public void onEvent(EventBean data);
    public void showToast(ToastBean data);
    public void showDialog(DialogBean data);
    public void setOnProto(@Nullable SetOnProtoBean arg);
    public void setForumEnabled(ForumEnableBean data);
    public void openH5WebApp(H5WebAppBean data);
    public void openH5(H5Bean data);
    public void setOnSimulateEnd(@Nullable SetOnSimulateEndBean arg);

    public void setStrokePageVisible(StrokePageVisibleBean data);
}

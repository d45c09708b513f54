/*
 * Shows the class's online member count in a text view, capped for display.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public final class ClassCountView implements OnlineCountContract.OnlineCountView {
    private TextView memberCountView;
    private TextView onlineStudentView;

    public ClassCountView(@NonNull View rootView) {
        this.memberCountView = (TextView) rootView.findViewById(R.id.live_member_count);
        this.onlineStudentView = (TextView) rootView.findViewById(R.id.live_online_stu_count);
    }

    @Override
    public void show() {
        this.memberCountView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOnlineCount(int onlineCount) {
        memberCountView.setVisibility(View.VISIBLE);
        // Counts above 9999 are shown as the text 9999+, so 12000 reads 9999+ while 9999 is shown
        // as is. The view is made visible on every update, not only by show().
        if(onlineCount > 9999){
            memberCountView.setText(String.format(ResourceUtils.getString(R.string.live_normal_class_total_online_format), "9999+"));
        }else {
            memberCountView.setText(String.format(ResourceUtils.getString(R.string.live_normal_class_total_online_format), onlineCount));
        }
    }

}

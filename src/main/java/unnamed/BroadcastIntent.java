/*
 * Wraps an Intent for in-app broadcasts, either created for an action or adopted, and keeps an
 * argument Bundle under the "args" extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

public class BroadcastIntent{

    protected Intent intent;

    public BroadcastIntent(String action){
        intent = new Intent(action);
    }

    public BroadcastIntent(Intent intent){
        this.intent = intent;
    }

    public final Intent getIntent() {
        return intent;
    }

    public final void setArgs(Bundle bundle){
        intent.putExtra("args", bundle);
    }

    public final Bundle getArgs(){
        return intent.getBundleExtra("args");
    }
}

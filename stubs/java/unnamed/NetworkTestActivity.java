// Stand-in for the live library's network test screen (networktest://): an empty screen.
package unnamed;

import android.app.Activity;

public class NetworkTestActivity extends Activity {
}

// Stand-in for the live library's episode capture screen (capture://episode/<id>): an empty screen.
package unnamed;

import android.app.Activity;

public class CaptureActivity extends Activity {
}

// Stand-in for the tracking.core analytics SDK's TrackerConfig: keeps the settings; nothing is sent.
package tracking.core.setup;

import android.content.Context;

public class TrackerConfig {
    private static Context context;
    private static int mode;
    private static String key;

    public static void init(Context context, int mode, String key) {
        TrackerConfig.context = context.getApplicationContext();
        TrackerConfig.mode = mode;
        TrackerConfig.key = key;
    }
}

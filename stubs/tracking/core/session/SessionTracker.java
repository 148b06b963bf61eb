// Stand-in for the tracking.core analytics SDK's SessionTracker: notes which screen is in front
// (in the log, tag SessionTracker); nothing is sent.
package tracking.core.session;

import android.content.Context;
import android.util.Log;

public class SessionTracker {
    private static String current;

    public static void onResume(Context context) {
        current = context.getClass().getName();
        Log.d("SessionTracker", "resume " + current);
    }

    public static void onPause(Context context) {
        Log.d("SessionTracker", "pause " + context.getClass().getName());
        current = null;
    }
}

// Stand-in for the video player library's utilities (not served by any registry): the saved
// playback position per URL, kept in SharedPreferences.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.content.SharedPreferences;

public class JCUtils {
    private static final String PREFS = "jc_video_progress";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void saveProgress(Context context, String url, int positionMs) {
        prefs(context).edit().putInt(url, positionMs).apply();
    }

    static int getSavedProgress(Context context, String url) {
        return prefs(context).getInt(url, 0);
    }

    public static void clearSavedProgress(Context context, String url) {
        prefs(context).edit().remove(url).apply();
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// Keeps the profiles in SharedPreferences: one file lists each profile's key and name, one file a profile holds its settings.
public class ProfileStore {
    static Context context;
    static SharedPreferences index;

    public static void open(Context c) {
        context = c.getApplicationContext();
        index = context.getSharedPreferences("profiles", Context.MODE_PRIVATE);
    }

    static String settingsName(String key) {
        return "profile_" + key;
    }

    static SharedPreferences settings(String key) {
        return context.getSharedPreferences(settingsName(key), Context.MODE_PRIVATE);
    }
}

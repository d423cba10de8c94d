package app.openconnectlgkz;

import android.app.Activity;
import android.os.Bundle;

import unnamed.PrefsHelper;
import unnamed.ProfileStore;
import unnamed.SettingsFragment;

// The launcher activity: hands the helpers their Context and shows the main screen.
public class Main extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProfileStore.open(this);
        PrefsHelper.context = getApplicationContext();
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commit();
    }
}

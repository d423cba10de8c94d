/*
 * Builds a profile editor in code: two text fields and an OK button stacked in a vertical
 * LinearLayout. The intent supplies the profile key and the name to prefill under two extras
 * prefixed with the package name, while the host comes from the profile's own settings. OK writes
 * both fields back through ProfileRepository.saveProfile under the same key and closes the screen.
 */
package app.openconnectlgkz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.ProfileRepository;
import unnamed.StringLookup;
import unnamed.VpnProfile;

// Shows the name and host of the profile that the intent names, and saves changes to them.
public class ConnectionEditorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String key = getIntent().getStringExtra(getPackageName() + StringLookup.lookup(-5939777219786L));
        // The intent must name a stored profile, because getProfile returns null for an unknown
        // key.
        VpnProfile profile = ProfileRepository.getProfile(key);
        final EditText name = new EditText(this);
        name.setText(getIntent().getStringExtra(getPackageName() + StringLookup.lookup(-5995611794634L)));
        final EditText host = new EditText(this);
        // A profile with no stored host shows an empty field.
        host.setText(profile.settings.getString(StringLookup.lookup(-2323414756554L), ""));
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileRepository.saveProfile(key, name.getText().toString(), host.getText().toString());
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(name);
        layout.addView(host);
        layout.addView(save);
        setContentView(layout);
    }
}

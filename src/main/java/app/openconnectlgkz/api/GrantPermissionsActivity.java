/*
 * VpnService.prepare returns an intent only while VPN consent is missing, and that screen's result
 * comes back to onActivityResult; otherwise onActivityResult is called directly with RESULT_OK. On
 * OK the service is started with all extras of the launching intent, and either way the activity
 * finishes.
 */
package app.openconnectlgkz.api;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import app.openconnectlgkz.core.OpenVpnService;

// Asks for the VPN permission, then has OpenVpnService connect the profile whose id the intent carries.
public class GrantPermissionsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent prepare = VpnService.prepare(this);
        if (prepare != null)
            startActivityForResult(prepare, 0);
        else
            onActivityResult(0, RESULT_OK, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK)
            startService(new Intent(this, OpenVpnService.class).putExtras(getIntent()));
        finish();
    }
}

package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.openconnectlgkz.ConnectionEditorActivity;
import app.openconnectlgkz.Main;
import app.openconnectlgkz.api.GrantPermissionsActivity;
import app.openconnectlgkz.core.OpenVpnService;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rbuild.mushroom.injector.phcyber.ssl.SSLHelper;

import io.ntel.ai.noor.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends Fragment {
    static {
        StringLookup.lookup(-8757275765962L);
    }

    public String[] servers;
    public static boolean pendingReconnect = false;
    public MenuHelper menuHelper;
    public LoadingDialog loadingDialog;
    public  ArrayList<VpnProfile> profiles;

    public ArrayAdapter<String> serverAdapter;
    public ArrayAdapter<VpnProfile> profileAdapter;

    public EditText hostEntry;
    public EditText entryName;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ArrayAdapter<VpnProfile> vpnAdapter;
    public TextView statusState;

    public Spinner serverSpinner;
    public AlertDialog dialog;
    public Button randomButton;
    public Button duButton;
    public Button etisalatButton;
    public Button wifiButton;
    public StatusListener statusListener;

    public TextView serverIpView;
    public boolean needsRefresh;
    public TextView expiryView;
    public TextView durationView;
    public TextView downloadSpeedView;
    public TextView uploadSpeedView;
    public Context context;
    public static int localPort = 8989;
    public static int sslPort = 8989;

    public static String savedUser = StringLookup.lookup(-8821700275402L);
    public static String savedPass = StringLookup.lookup(-8825995242698L);

    public SettingsFragment() {
        StringLookup.lookup(-1284032670922L);
        servers = new String[]{StringLookup.lookup(-1339867245770L),StringLookup.lookup(-1348457180362L)};
    }

    public String readStream(InputStream is) {

        StringLookup.lookup(-8323484069066L);
        String result = StringLookup.lookup(-8327779036362L);
        try
        {
            BufferedReader bufferedReader =
                    new BufferedReader(new InputStreamReader(is));
            String line;

            while( (line = bufferedReader.readLine()) != null)
                result += line;
        }

        catch(Exception e) { e.printStackTrace(); }

        return result;
    }public class UploadTask extends AsyncTask<String, String, String> {
        public String response = StringLookup.lookup(-8830290209994L);
        public String endpoint = StringLookup.lookup(-8834585177290L);
        public UploadTask(String endpoint){
            this.endpoint = endpoint;
        }

        @Override
        public String doInBackground(String... params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestMethod(StringLookup.lookup(-8838880144586L));

                ContentValues contentValues = new ContentValues();
                String user= prefs.getString(StringLookup.lookup(-8860354981066L), StringLookup.lookup(-8881829817546L));
                String pwd= prefs.getString(StringLookup.lookup(-8886124784842L), StringLookup.lookup(-8924779490506L));
                contentValues.put(StringLookup.lookup(-8929074457802L), StringLookup.lookup(-8976319098058L));
                contentValues.put(StringLookup.lookup(-8997793934538L), StringLookup.lookup(-9014973803722L));
                contentValues.put(StringLookup.lookup(-9036448640202L), pwd);
                contentValues.put(StringLookup.lookup(-9075103345866L), pwd);
                contentValues.put(StringLookup.lookup(-9113758051530L), StringLookup.lookup(-9139527855306L)+endpoint);
                contentValues.put(StringLookup.lookup(-9143822822602L), user);


                connection.connect();

                OutputStream out = connection.getOutputStream();

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
                writer.write(encodeFormValues(contentValues));
                writer.flush();
                writer.close();

                connection.getResponseCode();

                InputStream is = connection.getInputStream();
                response  = readStream(is);
                connection.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (!isAdded() || getActivity() == null) {
                return;
            }
            if(loadingDialog!=null)
                loadingDialog.cancel();
            if(!response.isEmpty())
            {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonMainObj = jsonArray.getJSONObject(0);
                    String error= jsonMainObj.getString(StringLookup.lookup(-9165297659082L));
                    String message= jsonMainObj.getString(StringLookup.lookup(-9195362430154L));

                    if (error.equals(StringLookup.lookup(-9229722168522L))) {
                        JSONObject userDetailsObj = jsonMainObj.getJSONObject(StringLookup.lookup(-9251197005002L));
                        String user = prefs.getString(StringLookup.lookup(-9272671841482L), StringLookup.lookup(-9311326547146L));
                        prefs.edit().putString(StringLookup.lookup(-9315621514442L),user).apply();

                        String expires = userDetailsObj.getString(StringLookup.lookup(-9354276220106L));
                        prefs.edit().putString(StringLookup.lookup(-9414405762250L),expires).apply();
                        prefs.edit().putString(StringLookup.lookup(-9465945369802L),response).apply();
                        prefs.edit().putString(StringLookup.lookup(-9517484977354L),endpoint).apply();
                        selectServer(StringLookup.lookup(-9569024584906L));
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                }catch (JSONException e)
                {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
            else
            {
                Toast.makeText(getActivity(), StringLookup.lookup(-9577614519498L), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }}
    public final String decryptSetting(String value) {
        try {
            value = CryptoUtil.decrypt(StringLookup.lookup(-8516757597386L), StringLookup.lookup(-8542527401162L), value);
        } catch(GeneralSecurityException e) {
        }
        return value;
    }



    public int getVersionCode(String json) {
        int ret = 0;
        try {
            JSONObject jObject  = new JSONObject(json);
            ret = jObject.getInt(StringLookup.lookup(-8697146223818L));
        } catch (JSONException e) {
        }
        return ret;
    }

    public final String encodeFormValues(ContentValues values) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (first) {
                first = false;
            } else {
                builder.append(StringLookup.lookup(-8254764592330L));
            }
            builder.append(URLEncoder.encode(entry.getKey(), StringLookup.lookup(-8263354526922L)));
            builder.append(StringLookup.lookup(-8289124330698L));
            builder.append(URLEncoder.encode(String.valueOf(entry.getValue()), StringLookup.lookup(-8297714265290L)));
        }
        return builder.toString();
    }

    public final ArrayList<ServerEntry> parseServerList() {
        ArrayList<ServerEntry>  parsed = new ArrayList<ServerEntry>();
        String serversJson = readFile(StringLookup.lookup(-4569682652362L));
        JSONArray jsonServers;
        try {
            JSONObject jObject  = new JSONObject(serversJson);
            jsonServers = jObject.getJSONArray(StringLookup.lookup(-4625517227210L));
            decryptSetting(readFile(StringLookup.lookup(-4664171932874L))).contains(StringLookup.lookup(-4720006507722L));
            for (int n = 0; n < jsonServers.length(); n++) {
                JSONObject server = jsonServers.getJSONObject(n);
                String server_title = server.getString(StringLookup.lookup(-4750071278794L));
                String server_info = server.getString(StringLookup.lookup(-4771546115274L));
                String server_res = StringLookup.lookup(-4793020951754L);
                ServerEntry entry = new ServerEntry();
                entry.setTitle(server_title);
                entry.setInfo(server_info);
                entry.setCategory(server_res);
                parsed.add(entry);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parsed;
    }



    public final void showDeleteConfirm() {
        AlertDialog.Builder builder;

        if (serverSpinner.getSelectedItemPosition() >= profileAdapter.getCount())
            return;
        VpnProfile p =
                profileAdapter.getItem(
                        serverSpinner.getSelectedItemPosition());

        builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(p.getName());
        builder.setMessage(StringLookup.lookup(-4797315919050L));
        builder.setPositiveButton(StringLookup.lookup(-4964819643594L),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        editSelectedProfile();
                    }
                });
        builder.setNegativeButton(StringLookup.lookup(-4986294480074L), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) { }
        });
        builder.setNeutralButton(StringLookup.lookup(-5016359251146L), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteSelectedProfile();
            }
        });
        builder.show();
    }

    public final void editSelectedProfile() {
        int position = serverSpinner.getSelectedItemPosition();

        VpnProfile p =
                profileAdapter.getItem(position);

        openProfileEditor(p);
    }

    public final void deleteSelectedProfile() {
        int position = serverSpinner.getSelectedItemPosition();
        ProfileRepository.removeProfile(
                profileAdapter.getItem(position).
                        getKey());

        ArrayList<VpnProfile> remaining = new ArrayList<VpnProfile>(ProfileRepository.getProfiles());
        Collections.sort(remaining);
        profileAdapter.clear();
        profileAdapter.addAll(remaining);
        profileAdapter.notifyDataSetChanged();

    }

    public final void loadPastebin(String topic) {
        loadPastebinUrl(topic);
    }

    public final void loadPastebinUrl(String endpoint) {
        fetchServerUrl(getString(R.string.url_pastebin), endpoint);
    }

    // Fetches the address to post the login to, then posts it.
    public final void fetchServerUrl(String url, final String endpoint) {
        loadingDialog.show();
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        if (!response.isEmpty()) {
                            postDataAsync(response.replace(StringLookup.lookup(-10376478436554L),
                                    StringLookup.lookup(-10385068371146L)), endpoint);
                        } else {
                            Toast.makeText(context, StringLookup.lookup(-10389363338442L), Toast.LENGTH_LONG).show();
                            if (loadingDialog != null)
                                loadingDialog.cancel();
                        }
                        queue.getCache().clear();
                        queue.stop();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, StringLookup.lookup(-10389363338442L), Toast.LENGTH_LONG).show();
                        if (loadingDialog != null)
                            loadingDialog.cancel();
                        queue.getCache().clear();
                        queue.stop();
                    }
                }
        ));
    }

    public final void applyServerSettings(int pos) {
        try {
            JSONObject jObject  = new JSONObject(readFile(StringLookup.lookup(-3976977165514L)));
            JSONArray jsonEntries = jObject.getJSONArray(StringLookup.lookup(-4032811740362L));
            JSONObject jsonItem = jsonEntries.getJSONObject(pos);
            String title = jsonItem.getString(StringLookup.lookup(-4071466446026L));
            String xovpn = jsonItem.getString(StringLookup.lookup(-4092941282506L));
            String tovpn = jsonItem.getString(StringLookup.lookup(-4127301020874L));
            String geo = jsonItem.getString(StringLookup.lookup(-4144480890058L));
            int index =     jsonItem.getInt(StringLookup.lookup(-4174545661130L));
            String udpSSL=StringLookup.lookup(-4204610432202L);
            if(index==0) {
                prefs.edit().putString(StringLookup.lookup(-4208905399498L),encryptSetting(xovpn)).apply();
                prefs.edit().putBoolean(StringLookup.lookup(-4217495334090L), false).apply();
                prefs.edit().putBoolean(StringLookup.lookup(-4243265137866L), true).apply();
                prefs.edit().putBoolean(StringLookup.lookup(-4273329908938L), false).apply();
            }

            if(index==1)
            {
                prefs.edit().putString(StringLookup.lookup(-4311984614602L),encryptSetting(tovpn)).apply();
                prefs.edit().putBoolean(StringLookup.lookup(-4320574549194L), true).apply();
                prefs.edit().putBoolean(StringLookup.lookup(-4346344352970L), false).apply();
                prefs.edit().putBoolean(StringLookup.lookup(-4376409124042L), false).apply();
                prefs.edit().putString(StringLookup.lookup(-4415063829706L),encryptSetting(udpSSL)).apply();
            }

            if(index==2)
            {
                prefs.edit().putBoolean(StringLookup.lookup(-4475193371850L), false).apply();
                prefs.edit().putBoolean(StringLookup.lookup(-4500963175626L), false).apply();
                prefs.edit().putBoolean(StringLookup.lookup(-4531027946698L), true).apply();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class ProfileAdapter extends ArrayAdapter<VpnProfile> {

        public ProfileAdapter(Context context, int resource,
                              int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            v.findViewById(R.id.vpn_list_item_left).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            savedUser = prefs.getString(StringLookup.lookup(-996269862090L),StringLookup.lookup(-1034924567754L));
                            prefsEditor.putString(StringLookup.lookup(-1039219535050L),savedUser).commit();
                        }});

            v.findViewById(R.id.quickedit_settings).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int position = serverSpinner.getSelectedItemPosition();
                            if (position >= profileAdapter.getCount())
                                return;

                            VpnProfile p =
                                    profileAdapter.getItem(position);

                            openProfileEditor(p);
                        }});
            return v;
        }}

    public final void showAddDialog(String defaultValue) {
        Activity a = getActivity();

        if (a != null) {
            View v = View.inflate(a, R.layout.add_new_vpn, null);
            hostEntry = v.findViewById(R.id.entry);
            hostEntry.setText(defaultValue);
            entryName = v.findViewById(R.id.entry_name);
            entryName.setText(defaultValue);


            AlertDialog.Builder builder = new AlertDialog.Builder(a)
                    .setTitle(R.string.menu_add_profile)
                    .setMessage(R.string.add_profile_hostname_prompt)
                    .setView(v);
            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveProfileFromDialog();
                        }
                    });

            builder.setNegativeButton(android.R.string.cancel, null);
            ((EditText) v.findViewById(R.id.entry))
                    .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                        @Override
                        public boolean onEditorAction(TextView v, int actionId,
                                                      KeyEvent event) {
                            if (!((actionId == EditorInfo.IME_ACTION_DONE)
                                    || ((event != null)
                                    && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                                    && (event.getAction() == KeyEvent.ACTION_DOWN)))) {
                                return false;
                            }

                            saveProfileFromDialog();

                            return true;
                        }
                    });

            dialog = builder.create();

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    SettingsFragment.this.dialog = null;

                }
            });

            dialog.show();

            final Button b = dialog.
                    getButton(AlertDialog.BUTTON_POSITIVE);

            b.setEnabled(!defaultValue.equals(StringLookup.lookup(-5935482252490L)));

            hostEntry.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) { }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) { }

                @Override
                public void afterTextChanged(Editable s) {
                    b.setEnabled(hostEntry.getText().length() != 0);
                }
            });

        }
    }

    public final void saveProfileFromDialog() {
        String name = entryName.getText().toString();

        String host = hostEntry.getText().toString();
        dialog.dismiss();
        dialog = null;

        host = host.replaceAll(StringLookup.lookup(-5866762775754L),
                StringLookup.lookup(-5879647677642L));

        if (host.equals(StringLookup.lookup(-5883942644938L))
                &&
                name.equals(StringLookup.lookup(-5888237612234L)))
            return;

        ProfileStore.open(getActivity());
        VpnProfile p = ProfileRepository.addProfile(name, host);
        openProfileEditor(p);

        profiles = new ArrayList<VpnProfile>(ProfileRepository.getProfiles());
        Collections.sort(profiles);
        profileAdapter.clear();
        profileAdapter.addAll(profiles);
        profileAdapter.notifyDataSetChanged();
    }

    public final void saveProfile(String name, String host) {
        host = host.replaceAll(StringLookup.lookup(-5914007416010L),
                StringLookup.lookup(-5926892317898L));

        if (name.equals(StringLookup.lookup(-5931187285194L)))
            return;

        ProfileStore.open(getActivity());
        ProfileRepository.addProfile(name,host);

        profiles = new ArrayList<VpnProfile>(ProfileRepository.getProfiles());
        Collections.sort(profiles);
        profileAdapter.clear();
        profileAdapter.addAll(profiles);
        profileAdapter.notifyDataSetChanged();
    }

    public final void saveProfileWithPorts(String name, String host, String key, int port, int sslPort)
    {
        host = host.replaceAll(StringLookup.lookup(-5892532579530L),
                StringLookup.lookup(-5905417481418L));

        if (name.equals(StringLookup.lookup(-5909712448714L)))
            return;

        ProfileStore.open(getActivity());
        ProfileRepository.addProfileWithPorts(name,host,key,port,sslPort);

        profiles = new ArrayList<VpnProfile>(ProfileRepository.getProfiles());
        Collections.sort(profiles);
        profileAdapter.clear();
        profileAdapter.addAll(profiles);
        profileAdapter.notifyDataSetChanged();
    }

    public final void openProfileEditor(VpnProfile p) {
        String pkg = getActivity().getPackageName();
        Intent edit = new Intent(getActivity(),
                ConnectionEditorActivity.class).putExtra(pkg +
                StringLookup.lookup(-5939777219786L),
                p.getId().toString()).putExtra(pkg + StringLookup.lookup(-5995611794634L),
                p.getName());
        startActivity(edit);
    }

    public String encryptSetting(String value) {
        try {
            value = CryptoUtil.encrypt(StringLookup.lookup(-8465217989834L), StringLookup.lookup(-8490987793610L), value);
        } catch(GeneralSecurityException e) {
        }
        return value;
    }

    public String readFile(String file) {
        StringLookup.lookup(-7296986885322L);
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br;
            String inputPath = StringLookup.lookup(-7301281852618L) + file;
            File inputFile = new File(inputPath);
            br = new BufferedReader(new FileReader(inputFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    public String readAsset(String file)
    {
        String json = StringLookup.lookup(-7292691918026L);

        try {

            InputStream is = getActivity().getAssets().open(file);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer);
        } catch (IOException ex) {
            return json;
        }
        return json;
    }

    // Copies the asset into the files directory, or replaces the copy when the bundled one has a higher version.
    public final void copyAssetIfNewer(String file) {
        AssetManager assetManager = context.getAssets();
        String assetFile = context.getFilesDir().getAbsolutePath()
                + StringLookup.lookup(-8568297204938L) + file;
        File f = new File(assetFile);
        InputStream in = null;
        OutputStream out = null;
        if(f.exists())
        {
            String assetJson = readAsset(file);
            String installedJson = readFile(file);

            if(!assetJson.contains(StringLookup.lookup(-8576887139530L))
                    || !installedJson.contains(StringLookup.lookup(-8637016681674L)))
                return;

            int assetVersion = getVersionCode(assetJson);
            int installedVersion = getVersionCode(installedJson);

            if(assetVersion <= installedVersion)
                return;

            try {
                in = assetManager.open(file);
                out = new FileOutputStream(assetFile);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                in = assetManager.open(file);
                out = new FileOutputStream(assetFile);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            out.flush();
            out.close();
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoadingDialog.Builder loadBuilder=new LoadingDialog.Builder(getActivity());
        loadBuilder.setBackgroundColor(Color.WHITE);
        loadBuilder.setTextColor(Color.WHITE);
        loadBuilder.setCornerRadius(100f);
        loadBuilder.setWidth(100);
        loadBuilder.setTextSize(80f);
        loadBuilder.setTintColor(getResources().getColor(R.color.tint));
        loadBuilder.setHeight(200);

        loadingDialog=loadBuilder.build();
        prefs =
                PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefsEditor = prefs.edit();
        context = getActivity();

        setHasOptionsMenu(true);
        copyAssetIfNewer(StringLookup.lookup(-1357047114954L));

    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.menu_add_profile).
                setAlphabeticShortcut('a').setTitleCondensed(getActivity().getString(R.string.add)).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menuHelper =
                new MenuHelper(getActivity(), menu, false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.vpn_profile_list, container, false);
        ArrayList<VpnProfile> prof = new ArrayList<VpnProfile>(ProfileRepository.getProfiles());
        String[] items = new String[]{StringLookup.lookup(-1653399858378L),StringLookup.lookup(-1683464629450L),StringLookup.lookup(-1696349531338L)};
        serverSpinner = view.findViewById(R.id.server_spin);
        profileAdapter = new ArrayAdapter<VpnProfile>(getActivity(), android.R.layout.simple_spinner_item, prof);
        profileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        TextView versionText = view.findViewById(R.id.version);
        try {
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            versionText.setText(getString(R.string.version,version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionText.setText(getString(R.string.version, StringLookup.lookup(-1735004237002L)));
        }
        serverAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items);
        serverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        serverSpinner.setAdapter(serverAdapter);
        serverIpView = view.findViewById(R.id.server_ip);
        LinearLayout layout_bottom = view.findViewById(R.id.layout_bottom);

        profileAdapter.notifyDataSetChanged();
        ImageView logout = view.findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage(StringLookup.lookup(-9775183015114L));
                dialog.setPositiveButton(StringLookup.lookup(-9873967262922L), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            disconnectAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String uName = prefs.getString(StringLookup.lookup(-888895679690L),StringLookup.lookup(-927550385354L));
                        prefs.edit().clear().apply();
                        prefs.edit().putString(StringLookup.lookup(-931845352650L), uName).apply();
                        prefs.edit().putBoolean(StringLookup.lookup(-970500058314L), true).apply();
                        Intent intent = new Intent(context, Main.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
                dialog.setNegativeButton(StringLookup.lookup(-9891147132106L), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                dialog.create().show();
            }
        });

        if(prefs.contains(StringLookup.lookup(-1769363975370L)) &&
                prefs.getInt(StringLookup.lookup(-1838083452106L),0) < serverSpinner.getAdapter().getCount())
        {
            serverSpinner.setSelection(prefs.getInt(StringLookup.lookup(-1906802928842L), 0));
        }

        statusState = view.
                findViewById(R.id.status_state);

        serverSpinner.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteConfirm();
                return false;

            }
        });
        serverSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                prefs.edit().putInt(StringLookup.lookup(-9663513865418L),position).commit();
                if(position==0)
                    selectServer(StringLookup.lookup(-9732233342154L));
                if(position==1)
                    selectServer(StringLookup.lookup(-9740823276746L));
                if(position==2)
                    selectServer(StringLookup.lookup(-9749413211338L));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        vpnAdapter = new ProfileAdapter(getActivity(), R.layout.vpn_list_item, R.id.vpn_item_title);

        applyServerSettings(0);


        expiryView= view.findViewById(R.id.expiryview2);
        randomButton= view.findViewById(R.id.button_random);
        duButton= view.findViewById(R.id.button_du);
        etisalatButton= view.findViewById(R.id.button_etisalat);
        wifiButton= view.findViewById(R.id.button_wifi);
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if(statusListener.service.getState() == OpenVpnService.DISCONNECTED) {
                        prefs.edit().putInt(StringLookup.lookup(-1077874240714L),0).apply();
                        Random random = new Random();
                        String server = servers[random.nextInt(servers.length)];
                        Log.i(StringLookup.lookup(-1146593717450L), StringLookup.lookup(-1211018226890L) + server);
                        loadPastebin(server);
                    }else
                    {
                        disconnectAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        duButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if(statusListener.service.getState() == OpenVpnService.DISCONNECTED) {
                        prefs.edit().putInt(StringLookup.lookup(-9921211903178L), 1).apply();
                        String server = StringLookup.lookup(-9989931379914L);
                        Log.i(StringLookup.lookup(-9998521314506L), StringLookup.lookup(-10062945823946L) + server);
                        loadPastebin(server);
                    }else
                    {
                        disconnectAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        etisalatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if(statusListener.service.getState() == OpenVpnService.DISCONNECTED) {
                        prefs.edit().putInt(StringLookup.lookup(-674147314890L), 2).apply();
                        String server = StringLookup.lookup(-742866791626L);
                        Log.i(StringLookup.lookup(-751456726218L), StringLookup.lookup(-815881235658L) + server);
                        loadPastebin(server);
                    }else
                    {
                        disconnectAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        wifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(statusListener.service.getState() == OpenVpnService.DISCONNECTED) {
                        prefs.edit().putInt(StringLookup.lookup(-10135960267978L),3).apply();
                        String server = StringLookup.lookup(-10204679744714L);
                        Log.i(StringLookup.lookup(-10213269679306L), StringLookup.lookup(-10277694188746L) + server);
                        loadPastebin(server);
                    }else
                    {
                        disconnectAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        RotateAnimation rotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setDuration(1000);
        rotate.setRepeatCount(100);
        rotate.setInterpolator(new LinearInterpolator());
        String expireDate = prefs.getString(StringLookup.lookup(-1975522405578L), StringLookup.lookup(-2014177111242L));
        durationView = view.findViewById(R.id.duration);
        downloadSpeedView = view.findViewById(R.id.downloadspeed);
        uploadSpeedView = view.findViewById(R.id.uploadspeed);
        downloadSpeedView.setText(getString(R.string.download_speed, StringLookup.lookup(-2018472078538L)));
        uploadSpeedView.setText(getString(R.string.upload_speed, StringLookup.lookup(-2048536849610L)));
        durationView.setText(getString(R.string.duration_text, StringLookup.lookup(-2078601620682L)));
        serverIpView.setVisibility(View.GONE);
        downloadSpeedView.setVisibility(View.GONE);
        uploadSpeedView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);
        statusListener = new StatusListener(getActivity(), false) {
            @Override
            public void onStatusChanged(OpenVpnService service) {
                service.refresh();
                updateStatusText(service);
                if (service.getState() == OpenVpnService.DISCONNECTED) {
                    serverSpinner.setEnabled(true);
                    randomButton.setBackgroundResource(R.drawable.connect_bg);
                    duButton.setBackgroundResource(R.drawable.connect_bg);
                    etisalatButton.setBackgroundResource(R.drawable.connect_bg);
                    wifiButton.setBackgroundResource(R.drawable.connect_bg);
                    randomButton.setText(StringLookup.lookup(-10522507324618L));
                    duButton.setText(StringLookup.lookup(-10556867062986L));
                    etisalatButton.setText(StringLookup.lookup(-10591226801354L));
                    wifiButton.setText(StringLookup.lookup(-10625586539722L));
                    serverIpView.setVisibility(View.GONE);
                    downloadSpeedView.setVisibility(View.GONE);
                    uploadSpeedView.setVisibility(View.GONE);
                    durationView.setVisibility(View.GONE);

                } else if (service.getState() == OpenVpnService.CONNECTING) {
                    serverSpinner.setEnabled(false);

                } else if (service.getState() == OpenVpnService.CONNECTED) {
                    serverSpinner.setEnabled(false);
                    serverIpView.setVisibility(View.VISIBLE);
                    downloadSpeedView.setVisibility(View.VISIBLE);
                    uploadSpeedView.setVisibility(View.VISIBLE);
                    durationView.setVisibility(View.VISIBLE);
                    int index =
                            prefs.getInt(StringLookup.lookup(-10659946278090L), 0);
                    if (index == 1) {
                        randomButton.setBackgroundResource(R.drawable.connect_bg);
                        duButton.setBackgroundResource(R.drawable.disconnect_bg);
                        etisalatButton.setBackgroundResource(R.drawable.connect_bg);
                        wifiButton.setBackgroundResource(R.drawable.connect_bg);
                        randomButton.setText(StringLookup.lookup(-10728665754826L));
                        duButton.setText(StringLookup.lookup(-10763025493194L));
                        etisalatButton.setText(StringLookup.lookup(-10810270133450L));
                        wifiButton.setText(StringLookup.lookup(-10844629871818L));

                    } else if (index == 2) {

                        randomButton.setBackgroundResource(R.drawable.connect_bg);
                        duButton.setBackgroundResource(R.drawable.connect_bg);
                        etisalatButton.setBackgroundResource(R.drawable.disconnect_bg);
                        wifiButton.setBackgroundResource(R.drawable.connect_bg);
                        randomButton.setText(StringLookup.lookup(-10878989610186L));
                        duButton.setText(StringLookup.lookup(-10913349348554L));
                        etisalatButton.setText(StringLookup.lookup(-10947709086922L));
                        wifiButton.setText(StringLookup.lookup(-10994953727178L));

                    } else if (index == 3) {

                        randomButton.setBackgroundResource(R.drawable.connect_bg);
                        duButton.setBackgroundResource(R.drawable.connect_bg);
                        etisalatButton.setBackgroundResource(R.drawable.connect_bg);
                        wifiButton.setBackgroundResource(R.drawable.disconnect_bg);
                        randomButton.setText(StringLookup.lookup(-11029313465546L));
                        duButton.setText(StringLookup.lookup(-11063673203914L));
                        etisalatButton.setText(StringLookup.lookup(-11098032942282L));
                        wifiButton.setText(StringLookup.lookup(-11132392680650L));

                    } else {
                        randomButton.setBackgroundResource(R.drawable.disconnect_bg);
                        duButton.setBackgroundResource(R.drawable.connect_bg);
                        etisalatButton.setBackgroundResource(R.drawable.connect_bg);
                        wifiButton.setBackgroundResource(R.drawable.connect_bg);
                        randomButton.setText(StringLookup.lookup(-11179637320906L));
                        duButton.setText(StringLookup.lookup(-11226881961162L));
                        etisalatButton.setText(StringLookup.lookup(-11261241699530L));
                        wifiButton.setText(StringLookup.lookup(-11295601437898L));
                    }
                    String ipAd = prefs.getString(StringLookup.lookup(-11329961176266L), StringLookup.lookup(-11394385685706L));
                    serverIpView.setText(getString(R.string.server_ip, ipAd));
                }

            }
        };

        checkForUpdate(getString(R.string.url_pastebin));

        return view;
    }





    // Stores the fetched server list when its version is higher than the local one.
    public final void checkForUpdate(String url)
    {
        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        if(response.contains(StringLookup.lookup(-11398680653002L)))
                        {
                            int installed = getVersionCode(readFile(StringLookup.lookup(-11458810195146L)));
                            int latest = getVersionCode(response);
                            if(latest>installed)
                            {
                                File path = new File(StringLookup.lookup(-11514644769994L));

                                FileWriter writer;
                                try {
                                    writer = new FileWriter(path);
                                    writer.write(response);
                                    writer.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                new ServerAdapter(context, parseServerList());
                            }
                        }

                        queue.getCache().clear();
                        queue.stop();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.getCache().clear();
                        queue.stop();
                    }
                }
        );
        queue.add(request);
    }

    public void postDataAsync(String url,String endpoint)
    {
        UploadTask task = new UploadTask(endpoint);
        task.execute(url);
    }





    public void selectServer(String category)
    {
        profiles = new ArrayList<VpnProfile>(ProfileRepository.getProfiles());
        for (VpnProfile server : profiles)
        {
            ProfileRepository.removeProfile(server.getId().toString());
        }

        try {
            String resp = prefs.getString(StringLookup.lookup(-6193180290250L), StringLookup.lookup(-6244719897802L));

            Log.i(StringLookup.lookup(-6249014865098L),StringLookup.lookup(-6313439374538L));
            JSONObject jObject  = new JSONArray(resp).getJSONObject(0);
            JSONObject access = jObject.getJSONObject(StringLookup.lookup(-6416518589642L))
                    .getJSONObject(StringLookup.lookup(-6437993426122L))
                    .getJSONObject(StringLookup.lookup(-6485238066378L));
            String user = access.getString(StringLookup.lookup(-6536777673930L));
            String ip =  access.getString(StringLookup.lookup(-6549662575818L));
            serverIpView.setText(getString(R.string.server_ip, ip));
            String name = StringLookup.lookup(-6562547477706L);
            String method = jObject.getString(StringLookup.lookup(-6601202183370L));
            Log.i(StringLookup.lookup(-6631266954442L), StringLookup.lookup(-6695691463882L) + method);
            Log.i(StringLookup.lookup(-6815950548170L), StringLookup.lookup(-6880375057610L) + method);
            prefs.edit().putString(StringLookup.lookup(-7000634141898L), method).apply();

            if(method.equals(StringLookup.lookup(-7030698912970L))) {
                prefs.edit().putBoolean(StringLookup.lookup(-7039288847562L), true).apply();
                saveProfileWithPorts(name, ip, user, 80, 4433);
            }
            else {
                prefs.edit().putBoolean(StringLookup.lookup(-7065058651338L), false).apply();
                saveProfile(name, ip);
            }
            applyPreferences();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final void applyPreferences()
    {

        savedUser=prefs.getString(StringLookup.lookup(-2160205999306L),StringLookup.lookup(-2198860704970L));
        savedPass=prefs.getString(StringLookup.lookup(-2203155672266L), StringLookup.lookup(-2241810377930L));
        prefsEditor.putString(StringLookup.lookup(-2246105345226L),savedUser).commit();
        prefsEditor.putString(StringLookup.lookup(-2284760050890L), savedPass).commit();
        SettingsFragment.pendingReconnect = false;
        needsRefresh = true;
        ArrayList<VpnProfile> profileList = new ArrayList<VpnProfile>(ProfileRepository.getProfiles());
        VpnProfile profile = profileList.get (new Random().nextInt(ProfileRepository.getProfiles().size()));
        String XOIP = profile.settings.getString(StringLookup.lookup(-2323414756554L),StringLookup.lookup(-2387839265994L));
        String TOIP = profile.settings.getString(XOIP+StringLookup.lookup(-2392134233290L),StringLookup.lookup(-2422199004362L));
        int XOPort = profile.settings.getInt(XOIP+StringLookup.lookup(-2426493971658L),8080);
        int TOPort = profile.settings.getInt(TOIP+StringLookup.lookup(-2473738611914L),4433);

        boolean isXOTunnel = prefs.getBoolean(StringLookup.lookup(-2512393317578L), false);
        boolean isXODNS = prefs.getBoolean(StringLookup.lookup(-2542458088650L), false);
        boolean xoEnabled = prefs.getBoolean(StringLookup.lookup(-2568227892426L), false);
        String method = prefs.getString(StringLookup.lookup(-2606882598090L),StringLookup.lookup(-2636947369162L));
        boolean toEnabled =false;

        if(method.equals(StringLookup.lookup(-2645537303754L)))
            toEnabled=true;
        prefs.edit().putBoolean(StringLookup.lookup(-2654127238346L), toEnabled).apply();

        prefs.edit().putString(StringLookup.lookup(-2679897042122L),XOIP).apply();
        Log.i(StringLookup.lookup(-2744321551562L), StringLookup.lookup(-2808746061002L) + XOIP);
        Log.i(StringLookup.lookup(-2907530308810L), StringLookup.lookup(-2971954818250L) + TOIP);
        Log.i(StringLookup.lookup(-3036379327690L), StringLookup.lookup(-3100803837130L) + XOPort);
        Log.i(StringLookup.lookup(-3190998150346L), StringLookup.lookup(-3255422659786L) + TOPort);
        Log.i(StringLookup.lookup(-3337027038410L), StringLookup.lookup(-3401451547850L) + isXOTunnel);
        Log.i(StringLookup.lookup(-3478760959178L), StringLookup.lookup(-3543185468618L) + toEnabled);
        Log.i(StringLookup.lookup(-3616199912650L), StringLookup.lookup(-3680624422090L) + xoEnabled);
        Log.i(StringLookup.lookup(-3766523768010L), StringLookup.lookup(-3830948277450L) + method);

        if(isXOTunnel) {
            localPort = new Random().nextInt(1000) + 8989;
            VpnLauncher.launch(decryptSetting(prefs.getString(StringLookup.lookup(-3908257688778L),StringLookup.lookup(-3916847623370L))),
                    XOIP,XOPort,StringLookup.lookup(-3921142590666L), localPort);
        }

        if(toEnabled) {
            sslPort = new Random().nextInt(1000) + 7979;
            String sslSocks = decryptSetting(prefs.getString(StringLookup.lookup(-3964092263626L),StringLookup.lookup(-3972682198218L)));
            SSLHelper.runSSL(XOIP,TOPort ,sslPort,sslSocks,new SSLHelper.OnErrorListener() {
                @Override
                public void onError() {

                    if(prefs.getBoolean(StringLookup.lookup(-10350708632778L), false))
                        SSLHelper.stopSSL();
                    statusListener.service.disconnect();
                }
            });
        }

        serverIpView.setText(getString(R.string.server_ip, XOIP));
        launchPermissions(profile);

    }

    public final void disconnectAll()
    {
        if(prefs.getBoolean(StringLookup.lookup(-2104371424458L), false) && VpnLauncher.active)
        {
            VpnLauncher.stop();
        }
        if(prefs.getBoolean(StringLookup.lookup(-2134436195530L), false)) {
            SSLHelper.stopSSL();
        }
        statusListener.service.disconnect();
    }

    public final void launchPermissions(VpnProfile p)
    {
        Intent it = new Intent(getActivity(), GrantPermissionsActivity.class);
        it.putExtra(getActivity().getPackageName()+ StringLookup.lookup(-6051446369482L),
                p.getId().toString());
        it.setAction(StringLookup.lookup(-6077216173258L));
        startActivity(it);
    }

    @Override
    public void onDestroyView() {
        statusListener.unregister();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            if(statusListener.service.getState() == OpenVpnService.DISCONNECTED)
            {
                showAddDialog(StringLookup.lookup(-5686374149322L));
            }
            else
            {
                if(context!=null)
                    Toast.makeText(context, StringLookup.lookup(-5690669116618L), Toast.LENGTH_SHORT).show();
            }
            return true;

        } else if (menuHelper.handleItem(item)) {
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (dialog != null) {
            PrefsHelper.save(StringLookup.lookup(-1412881689802L),
                    StringLookup.lookup(-1477306199242L),
                    hostEntry.getText().toString());
            dialog.dismiss();
            dialog = null;
        } else {
            PrefsHelper.save(StringLookup.lookup(-1533140774090L),
                    StringLookup.lookup(-1597565283530L),
                    null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() == null || !isAdded()) return;

        if(SettingsFragment.pendingReconnect)
        {
            SettingsFragment.pendingReconnect=false;
        }
        expiryView.setText(getString(R.string.expire, prefs.getString(StringLookup.lookup(-5299827092682L), StringLookup.lookup(-5351366700234L))));

        profiles = new ArrayList<VpnProfile>(ProfileRepository.getProfiles());
        Collections.sort(profiles);
        vpnAdapter.clear();
        vpnAdapter.addAll(profiles);

        if(profileAdapter!=null) {
            profileAdapter.clear();
            profileAdapter.addAll(profiles);
            profileAdapter.notifyDataSetChanged();
        }
        if(prefs.contains(StringLookup.lookup(-5359956634826L)) &&
                prefs.getInt(StringLookup.lookup(-5428676111562L),0) < serverSpinner.getAdapter().getCount())
        {
            serverSpinner.setSelection(prefs.getInt(StringLookup.lookup(-5497395588298L), 0));
        }

        final String hostname =
                PrefsHelper.load(StringLookup.lookup(-5566115065034L), StringLookup.lookup(-5630539574474L));

        if (hostname != null)
            showAddDialog(hostname);
        checkForUpdate(getString(R.string.url_pastebin));
    }

    public class ServerAdapter extends ArrayAdapter<ServerEntry> {

        public ServerAdapter(Context context, ArrayList<ServerEntry> ent) {
            super(context, R.layout.icon_items, ent);
        }

        public View buildItemView(int position, View convertView, ViewGroup parent)
        {
            String title = getItem(position).title;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View customView = inflater.inflate(R.layout.icon_items, parent,
                    false);

            ImageView imView = customView.findViewById(R.id.spinner_icon);
            TextView itView = customView.findViewById(R.id.spinner_textview);
            itView.setText(title);

            TextView infoView = customView.findViewById(R.id.spinner_info);
            if(!getItem(position).info.isEmpty())
            {
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(StringLookup.lookup(-463693917386L) + getItem(position).info);
            }

            String category = getItem(position).category.toLowerCase();
            imView.setImageResource(R.drawable.data);

            if(category.contains(StringLookup.lookup(-476578819274L)))
                imView.setImageResource(R.drawable.du);
            else if(category.contains(StringLookup.lookup(-489463721162L)))
                imView.setImageResource(R.drawable.etisalat);
            else if(category.contains(StringLookup.lookup(-528118426826L)))
                imView.setImageResource(R.drawable.wifi);
            else if(category.contains(StringLookup.lookup(-549593263306L)))
                imView.setImageResource(R.drawable.data);
            else if(category.contains(StringLookup.lookup(-571068099786L)))
                imView.setImageResource(R.drawable.zain);
            else if(category.contains(StringLookup.lookup(-592542936266L)))
                imView.setImageResource(R.drawable.stc);
            else if(category.contains(StringLookup.lookup(-609722805450L)))
                imView.setImageResource(R.drawable.ooredoo);
            else if(category.contains(StringLookup.lookup(-644082543818L)))
                imView.setImageResource(R.drawable.mobily);

            return customView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup  parent) {

            return buildItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup  parent) {

            return buildItemView(position, convertView, parent);
        }
    }

    public final void updateStatusText(OpenVpnService service) {
        statusState.setText(StringLookup.lookup(-5046424022218L) + service.getStatusString());

        if (VpnState.notifyPending) {
            VpnState.notifyPending = false;
            if(context!=null)
                Toast.makeText(context, StringLookup.lookup(-5089373695178L), Toast.LENGTH_SHORT).show();

        }
        if (needsRefresh && service.getStatusString().equals(StringLookup.lookup(-5188157942986L))) {
            needsRefresh = false;
            checkForUpdate(getString(R.string.url_pastebin));
        }
        String downloadSpeed = StringLookup.lookup(-5231107615946L);
        String uploadSpeed = StringLookup.lookup(-5265467354314L);

        if (service.getState() == OpenVpnService.CONNECTED) {
            downloadSpeed = statusListener.getDownloadSpeed();
            uploadSpeed = statusListener.getUploadSpeed();
            durationView.setText(getString(R.string.duration_text, OpenVpnService.formatDuration(service.connectedAt.getTime())));
        }
        downloadSpeedView.setText(getString(R.string.download_speed, downloadSpeed));
        uploadSpeedView.setText(getString(R.string.upload_speed, uploadSpeed));
    }
}

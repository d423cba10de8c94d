/*
 * Drives Main and its SettingsFragment under Robolectric, checking views, preferences, files,
 * dialogs, toasts and service state. A local HttpServer answers every request with the same stub
 * file and records each request line, so tests can wait for network calls. Each test calls start()
 * for a fresh activity. tearDown resets the server status, destroys the activity, disconnects the
 * static current service and stops the relay, since those outlive a single test. Preference keys
 * and file names come through key().
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.openconnectlgkz.ConnectionEditorActivity;
import app.openconnectlgkz.Main;
import app.openconnectlgkz.api.GrantPermissionsActivity;
import app.openconnectlgkz.core.OpenVpnService;

import com.sun.net.httpserver.HttpServer;

import io.ntel.ai.noor.R;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    // The config server behind R.string.url_pastebin, serving stubs/config as the README's start does.
    static HttpServer server;
    /**
     * The server's handler thread appends to this list while the test thread polls it in waitFor,
     * so the list must allow concurrent use.
     */
    static final List<String> requests = new CopyOnWriteArrayList<String>();
    static byte[] served;
    /**
     * Volatile so that a change made on the test thread is seen by the server thread; tearDown
     * puts it back to 200.
     */
    static volatile int status = 200;

    ActivityController<Main> controller;
    Main main;
    SettingsFragment fragment;
    SharedPreferences prefs;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        // The path is relative to the working directory, one level above it.
        served = Files.readAllBytes(Paths.get("../stubs/config/servers"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // The body length is sent for every status, so a 500 answer still carries the stub
            // file.
            exchange.sendResponseHeaders(status, served.length);
            exchange.getResponseBody().write(served);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopConfigServer() {
        server.stop(0);
    }

    static String key(long id) {
        return StringLookup.lookup(id);
    }

    void start() {
        // Cleared before setup so that only this activity's requests are seen.
        requests.clear();
        // setup takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(Main.class).setup();
        // Runs the main looper tasks that fall due within one second of simulated time, including
        // delayed ones posted while starting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main = controller.get();
        // Main adds the fragment to android.R.id.content only on a fresh start, which is what
        // setup gives.
        fragment = (SettingsFragment) main.getFragmentManager().findFragmentById(android.R.id.content);
        prefs = PreferenceManager.getDefaultSharedPreferences(main);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with 25 ms sleeps, about 5 seconds in all, idling the main
        // looper each round so that callbacks posted from other threads run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a condition that is still false
        // fails the test.
        assertTrue(condition.getAsBoolean());
    }

    // Volley's dispatcher threads alive in this JVM: a queue that is stopped ends its own.
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    @After
    public void tearDown() {
        status = 200;
        if (controller != null)
            controller.pause().stop().destroy();
        // current is static and outlives the activity; disconnect does nothing when the service is
        // already disconnected.
        OpenVpnService.current.disconnect();
        // Closing the relay's socket frees its local port for the next test.
        VpnLauncher.stop();
    }

    Button button(int id) {
        return main.findViewById(id);
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    int background(int id) {
        // getCreatedFromResId gives the resource id the drawable came from, so backgrounds can be
        // compared with R.drawable ids.
        return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
    }

    // Connecting as the app does it: the stored login reply, a spinner choice, the permission screen, the service.
    OpenVpnService connectThroughSpinner() {
        String reply = "[{\"" + key(-6416518589642L) + "\":{\"" + key(-6437993426122L) + "\":{\"" + key(-6485238066378L)
                + "\":{\"" + key(-6536777673930L) + "\":\"user1\",\"" + key(-6549662575818L) + "\":\"127.0.0.1\"}}},\""
                + key(-6601202183370L) + "\":\"" + key(-7030698912970L) + "\"}]";
        // commit writes synchronously, so the fragment reads these values when the selection
        // arrives.
        prefs.edit().putString(key(-6193180290250L), reply).putBoolean(key(-2512393317578L), true)
                .putBoolean(key(-2104371424458L), true).commit();
        fragment.serverSpinner.setSelection(1);
        // Idling delivers the selection to the spinner's listener, which starts the permission
        // activity.
        shadowOf(Looper.getMainLooper()).idle();

        Intent grant = shadowOf(main).getNextStartedActivity();
        assertEquals(GrantPermissionsActivity.class.getName(), grant.getComponent().getClassName());
        GrantPermissionsActivity granting = Robolectric.buildActivity(GrantPermissionsActivity.class, grant).setup().get();
        Intent ask = shadowOf(granting).getNextStartedActivity();
        // Robolectric's prepare returns a consent intent here; answering it with RESULT_OK runs
        // onActivityResult, which starts the service and finishes the activity.
        shadowOf(granting).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(granting.isFinishing());
        Intent connect = shadowOf(granting).getNextStartedService();
        // Robolectric does not run a started service by itself, so the intent is replayed: create
        // makes the service current and startCommand connects the profile.
        OpenVpnService service = Robolectric.buildService(OpenVpnService.class, connect).create().startCommand(0, 1).get();
        // Delivers the listener updates that setState posted.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void startShowsTheMainScreen() throws Exception {
        start();
        assertNotNull(fragment.loadingDialog);
        // The file is created under the files directory during start.
        assertTrue(new File(main.getFilesDir().getAbsolutePath() + key(-8568297204938L) + key(-1357047114954L)).exists());
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(1));
        assertEquals(3, fragment.serverSpinner.getAdapter().getCount());
        assertEquals("Version 1.0", text(R.id.version));
        // The initial text comes from the listener's first posted update, while the service is
        // still disconnected.
        assertEquals(key(-5046424022218L) + "disconnected", text(R.id.status_state));
        assertEquals(key(-10556867062986L), button(R.id.button_du).getText().toString());
        assertEquals(R.drawable.connect_bg, background(R.id.button_du));
        // Start fetches the server list, which shows up as GET /servers.
        waitFor(() -> requests.contains("GET /servers"));
    }

    @Test
    public void connectButtonStoresItsIndexAndAsksTheConfigServer() throws Exception {
        // Taken before start, so threads left by earlier tests set the baseline.
        long threadsBefore = volleyThreads();
        start();
        requests.clear();
        // The click stores index 3 and shows the loading dialog before any answer arrives.
        button(R.id.button_wifi).performClick();
        assertEquals(3, prefs.getInt(key(-10135960267978L), -1));
        assertTrue(fragment.loadingDialog.isShowing());
        waitFor(() -> requests.contains("GET /servers"));
        // The login POST needs the hidden address and method: connecting ends in the error toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(fragment.loadingDialog.isShowing());

        // A failing config server closes the loading dialog with a message, and every answered queue stops.
        status = 500;
        button(R.id.button_du).performClick();
        assertTrue(fragment.loadingDialog.isShowing());
        waitFor(() -> key(-10389363338442L).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fragment.loadingDialog.isShowing());
        // Waits until the request queues' dispatcher threads have ended, back to the count taken
        // before start.
        waitFor(() -> volleyThreads() <= threadsBefore);
    }

    @Test
    public void choosingAServerConnectsItsProfile() throws Exception {
        start();
        OpenVpnService service = connectThroughSpinner();
        assertEquals(1, prefs.getInt(key(-9663513865418L), -1));
        VpnProfile profile = ProfileRepository.getProfiles().iterator().next();
        assertEquals("127.0.0.1", profile.settings.getString(key(-2323414756554L), null));
        // The TLS port is stored under the host-prefixed key that addProfileWithPorts writes.
        assertEquals(4433, profile.settings.getInt("127.0.0.1" + key(-2473738611914L), 0));
        assertTrue(VpnLauncher.active);
        assertEquals(OpenVpnService.CONNECTED, service.getState());
        // The listener now holds the started service instead of the one that was current when it
        // was built.
        assertEquals(service, fragment.statusListener.service);
    }

    @Test
    public void connectedButtonDisconnects() throws Exception {
        start();
        OpenVpnService service = connectThroughSpinner();
        // While connected, clicking this button tears down both the relay and the service.
        button(R.id.button_random).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VpnLauncher.active);
        assertEquals(OpenVpnService.DISCONNECTED, service.getState());
        assertEquals(R.drawable.connect_bg, background(R.id.button_random));
    }

    @Test
    public void logoutKeepsOnlyTheUserName() {
        start();
        // The user name is written under one key and expected back under another after logout; the
        // extra entry shows that the rest is cleared.
        prefs.edit().putString(key(-888895679690L), "user1").putString("other", "x").commit();
        main.findViewById(R.id.logout).performClick();
        // Logout acts only once its confirmation dialog is accepted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user1", prefs.getString(key(-931845352650L), null));
        assertFalse(prefs.contains("other"));
        assertEquals(Main.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // Adding a profile as the app does it: the menu item, the dialog, the new profile.
    VpnProfile addProfileThroughMenu() {
        shadowOf(main).clickMenuItem(1);
        Button ok = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        // OK is disabled while the host field is empty and becomes enabled once the host and name
        // are filled in.
        fragment.hostEntry.setText("");
        assertFalse(ok.isEnabled());
        fragment.hostEntry.setText("vpn.example.org");
        fragment.entryName.setText("Home");
        assertTrue(ok.isEnabled());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.profileAdapter.getItem(0);
    }

    ViewGroup openEditor() {
        // Adding a profile starts the editor; this takes that started intent and builds the editor
        // from it.
        Intent edit = shadowOf(main).getNextStartedActivity();
        ConnectionEditorActivity editor = Robolectric.buildActivity(ConnectionEditorActivity.class, edit).setup().get();
        // The content view's first child is the editor's LinearLayout, which holds the name field,
        // the host field and the OK button in that order.
        return (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void addProfileOpensTheEditorOnIt() {
        start();
        VpnProfile added = addProfileThroughMenu();
        assertEquals("Home", added.getName());
        ViewGroup editor = openEditor();
        assertEquals("Home", ((EditText) editor.getChildAt(0)).getText().toString());
        assertEquals("vpn.example.org", ((EditText) editor.getChildAt(1)).getText().toString());
        ((EditText) editor.getChildAt(1)).setText("vpn2.example.org");
        // saveProfile uses apply, which updates the in-memory preferences at once, so the new host
        // is readable without waiting for the disk write.
        editor.getChildAt(2).performClick();
        assertEquals("vpn2.example.org", ProfileRepository.getProfile(added.getKey()).settings.getString(key(-2323414756554L), null));
    }

    @Test
    public void addProfileIsRefusedWhileConnected() {
        start();
        connectThroughSpinner();
        shadowOf(main).clickMenuItem(1);
        // While connected, the add menu item creates no dialog and shows a toast instead.
        assertNull(fragment.dialog);
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void longPressEditsOrDeletesTheProfile() {
        start();
        VpnProfile added = addProfileThroughMenu();
        openEditor();
        fragment.serverSpinner.performLongClick();
        // The positive button of the long-press dialog opens the editor again; below, the neutral
        // button deletes the profile.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", ((EditText) openEditor().getChildAt(0)).getText().toString());

        fragment.serverSpinner.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ProfileRepository.getProfile(added.getKey()));
        assertTrue(fragment.profileAdapter.isEmpty());

        // With no profile at the spinner's position a long-press opens nothing.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        fragment.serverSpinner.performLongClick();
        // An unchanged latest dialog shows that none was created.
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateCheckStoresANewerListAndShowsItsEntries() throws Exception {
        // These paths are relative to the working directory: an installed list file, the file an
        // update writes, and the list the fragment parses.
        File installed = new File(key(-7301281852618L) + key(-11458810195146L));
        File written = new File(key(-11514644769994L));
        File list = new File(key(-7301281852618L) + key(-4569682652362L));
        written.delete();
        // The installed file holds a numeric field of 9; while it is present, the served list is
        // not written, as asserted below.
        Files.write(installed.toPath(), "{\"n8697146223818\": 9}".getBytes());
        try {
            start();
            waitFor(() -> requests.size() >= 2);
            // The extra wait gives a late write time to land before its absence is checked.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(written.exists());

            installed.delete();
            // With no installed file, an explicit check writes the served bytes unchanged.
            fragment.checkForUpdate(main.getString(R.string.url_pastebin));
            waitFor(written::exists);
            assertArrayEquals(served, Files.readAllBytes(written.toPath()));

            Files.copy(written.toPath(), list.toPath());
            // ServerAdapter is an inner class, so it is created through the fragment instance.
            SettingsFragment.ServerAdapter adapter = fragment.new ServerAdapter(main, fragment.parseServerList());
            assertEquals(3, adapter.getCount());
            View item = adapter.getView(0, null, new LinearLayout(main));
            assertEquals("Server 1", ((TextView) item.findViewById(R.id.spinner_textview)).getText().toString());
            assertEquals(key(-463693917386L) + "relay", ((TextView) item.findViewById(R.id.spinner_info)).getText().toString());
            ImageView icon = item.findViewById(R.id.spinner_icon);
            assertEquals(R.drawable.data, shadowOf(icon.getDrawable()).getCreatedFromResId());
        } finally {
            installed.delete();
            written.delete();
            list.delete();
        }
    }

    @Test
    public void serverSettingsAreStoredEncrypted() throws Exception {
        File list = new File(key(-7301281852618L) + key(-3976977165514L));
        // Placing the served list where start reads it makes start store the first server's
        // settings.
        Files.write(list.toPath(), served);
        try {
            start();
            // The stored value is Base64 ciphertext; decrypting it with the same password and salt
            // keys gives the stub's plain config.
            assertEquals("relay-config-1", CryptoUtil.decrypt(key(-8465217989834L), key(-8490987793610L),
                    prefs.getString(key(-4208905399498L), null)));
            assertTrue(prefs.getBoolean(key(-4243265137866L), false));

            // Applying index 1 stores the second server's config under separate keys.
            fragment.applyServerSettings(1);
            assertEquals("tls-config-2", CryptoUtil.decrypt(key(-8465217989834L), key(-8490987793610L),
                    prefs.getString(key(-4311984614602L), null)));
            assertTrue(prefs.getBoolean(key(-4320574549194L), false));
        } finally {
            list.delete();
        }
    }

    @Test
    public void statusShowsTheConnectionAndTheChosenButton() {
        start();
        // The stored choice 2 decides which button is drawn as the connected one, as the
        // background checks below show.
        prefs.edit().putInt(key(-10659946278090L), 2).commit();
        connectThroughSpinner();
        assertEquals(key(-5046424022218L) + "connected to " + key(-6562547477706L), text(R.id.status_state));
        // The toast comes from VpnState.notifyPending, which connect sets.
        assertEquals(key(-5089373695178L), ShadowToast.getTextOfLatestToast());
        // connectedAt is set during connect, so less than a second has passed and formatDuration
        // rounds down to 0:00:00.
        assertEquals("Connected for 0:00:00", text(R.id.duration));
        // connect resets the byte counts to 0, so the speed formats as 0 B/s.
        assertEquals("Download: 0 B/s", text(R.id.downloadspeed));
        assertEquals(View.VISIBLE, main.findViewById(R.id.server_ip).getVisibility());
        assertEquals(R.drawable.disconnect_bg, background(R.id.button_etisalat));
        assertEquals(R.drawable.connect_bg, background(R.id.button_wifi));
        assertEquals(key(-10947709086922L), button(R.id.button_etisalat).getText().toString());
    }

    @Test
    public void pauseKeepsTheAddDialogAndResumeShowsItAgain() {
        start();
        shadowOf(main).clickMenuItem(1);
        fragment.hostEntry.setText("vpn.example.org");
        // Pausing stores the host field's text in a preferences file and dismisses the dialog.
        controller.pause();
        assertEquals("vpn.example.org", PrefsHelper.load(key(-1412881689802L), key(-1477306199242L)));
        assertNull(fragment.dialog);

        // Resume reads the host from this file and key and refills the reopened dialog with it.
        PrefsHelper.save(key(-5566115065034L), key(-5630539574474L), "vpn.example.org");
        prefs.edit().putString(key(-5299827092682L), "2027-01-01").commit();
        controller.resume();
        assertTrue(fragment.dialog.isShowing());
        assertEquals("vpn.example.org", fragment.hostEntry.getText().toString());
        assertEquals("Expires: 2027-01-01", text(R.id.expiryview2));
    }

    @Test
    public void durationsAndUnreadableSettings() throws Exception {
        // 3725000 ms is 3725 s: 3725 / 3600 gives 1 hour, 3725 / 60 % 60 gives 2 minutes and 3725
        // % 60 gives 5 seconds.
        assertEquals("1:02:05", OpenVpnService.formatDuration(System.currentTimeMillis() - 3725000));
        String sealed = CryptoUtil.encrypt("a", "b", "relay-config-1");
        assertEquals("relay-config-1", CryptoUtil.decrypt("a", "b", sealed));
        try {
            // With a wrong password the padding check fails, so decrypt throws instead of
            // returning text.
            CryptoUtil.decrypt("other", "b", sealed);
            fail();
        } catch (GeneralSecurityException expected) {
        }
        start();
        // decryptSetting hands back text it cannot decrypt unchanged.
        assertEquals("not base64!", fragment.decryptSetting("not base64!"));
    }
}

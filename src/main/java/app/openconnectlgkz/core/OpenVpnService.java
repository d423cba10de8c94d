package app.openconnectlgkz.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ProfileRepository;
import unnamed.StatusListener;
import unnamed.StringLookup;
import unnamed.VpnProfile;
import unnamed.VpnState;

// The app's VPN service: connects the profile that GrantPermissionsActivity hands it, keeps its state,
// status text and traffic counts, and tells the registered StatusListeners of each change.
// Stand-in: the tun device is not driven (this machine has none); see openTunnel().
public class OpenVpnService extends VpnService {
    public static final int CONNECTING = 4;
    public static final int CONNECTED = 5;
    public static final int DISCONNECTED = 6;

    // The service that the screen watches: a disconnected one until the system starts the real one.
    public static OpenVpnService current = new OpenVpnService();
    public static final List<StatusListener> listeners = new ArrayList<StatusListener>();

    public Date connectedAt;
    public long bytesIn, bytesOut, downloadSpeed, uploadSpeed;
    private long lastIn, lastOut, lastRefresh;
    private int state = DISCONNECTED;
    private String status = "disconnected";

    @Override
    public void onCreate() {
        super.onCreate();
        current = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile profile = ProfileRepository.getProfile(
                intent.getStringExtra(getPackageName() + StringLookup.lookup(-6051446369482L)));
        if (profile != null)
            connect(profile);
        return START_NOT_STICKY;
    }

    void connect(VpnProfile profile) {
        setState(CONNECTING, "connecting to " + profile.getName());
        openTunnel(profile);
        connectedAt = new Date();
        bytesIn = bytesOut = 0;
        VpnState.notifyPending = true;
        setState(CONNECTED, "connected to " + profile.getName());
    }

    // Stand-in for the tun device: a real client would establish it with VpnService.Builder here and pump its
    // packets through the profile's connection, counting them into bytesIn and bytesOut.
    void openTunnel(VpnProfile profile) {
    }

    public void disconnect() {
        if (state == DISCONNECTED)
            return;
        connectedAt = null;
        setState(DISCONNECTED, "disconnected");
        stopSelf();
    }

    private void setState(int state, String status) {
        this.state = state;
        this.status = status;
        for (StatusListener listener : new ArrayList<StatusListener>(listeners))
            listener.update(this);
    }

    public int getState() {
        return state;
    }

    public String getStatusString() {
        return status;
    }

    // Turns the traffic counts since the last refresh into bytes per second.
    public void refresh() {
        long now = SystemClock.elapsedRealtime();
        if (now > lastRefresh) {
            downloadSpeed = (bytesIn - lastIn) * 1000 / (now - lastRefresh);
            uploadSpeed = (bytesOut - lastOut) * 1000 / (now - lastRefresh);
        }
        lastIn = bytesIn;
        lastOut = bytesOut;
        lastRefresh = now;
    }

    // How long ago `since` (milliseconds since the epoch) was, as h:mm:ss.
    public static String formatDuration(long since) {
        long seconds = Math.max(0, (System.currentTimeMillis() - since) / 1000);
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}

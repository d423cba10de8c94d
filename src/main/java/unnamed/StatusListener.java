/*
 * Each new listener adds itself to the service's static listener list. OpenVpnService.setState
 * calls update on every listener, and update posts the work to the main looper, where the service
 * reference is replaced and onStatusChanged runs. The speed getters format the counters of that
 * reference.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import app.openconnectlgkz.core.OpenVpnService;

// Watches OpenVpnService and hands its current state, then each change, to onStatusChanged on the main thread.
public abstract class StatusListener {
    public OpenVpnService service = OpenVpnService.current;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public StatusListener(Activity activity, boolean unused) {
        this.activity = activity;
        OpenVpnService.listeners.add(this);
        // Posting even the first update delays onStatusChanged until after the subclass
        // constructor and its field initialisers have run.
        update(service);
    }

    public abstract void onStatusChanged(OpenVpnService service);

    public void update(final OpenVpnService service) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                StatusListener.this.service = service;
                onStatusChanged(service);
            }
        });
    }

    public void unregister() {
        OpenVpnService.listeners.remove(this);
    }

    public String getDownloadSpeed() {
        return Formatter.formatShortFileSize(activity, service.downloadSpeed) + "/s";
    }

    public String getUploadSpeed() {
        return Formatter.formatShortFileSize(activity, service.uploadSpeed) + "/s";
    }
}

/*
 * Holds a profile's UUID, display name and settings file, each set once. getKey is the UUID's
 * string form, which is the key ProfileRepository stores the profile under, and toString gives the
 * name for list display.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.UUID;

public class VpnProfile implements Comparable<VpnProfile> {
    // The profile's own stored settings: its host and, for the TLS method, its ports.
    public final SharedPreferences settings;
    private final UUID id;
    private final String name;

    public VpnProfile(UUID id, String name, SharedPreferences settings) {
        this.id = id;
        this.name = name;
        this.settings = settings;
    }

    public UUID getId() {
        return id;
    }

    public String getKey() {
        return id.toString();
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(VpnProfile other) {
        // Case is ignored: "home" sorts before "Office", and names that differ only in case
        // compare equal.
        return name.compareToIgnoreCase(other.name);
    }

    @Override
    public String toString() {
        return name;
    }
}

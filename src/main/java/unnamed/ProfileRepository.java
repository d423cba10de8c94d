/*
 * Manages profiles on top of ProfileStore, which must be opened first. The index file maps each
 * key, a random UUID string, to its name, and each profile's own file holds its host and ports. A
 * profile exists exactly when the index has its key: adding writes both files, and removing drops
 * the index entry and deletes the profile's file.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class ProfileRepository {
    public static Collection<VpnProfile> getProfiles() {
        ArrayList<VpnProfile> profiles = new ArrayList<VpnProfile>();
        // The list follows the index map's key-set order and is not sorted by name.
        for (String key : ProfileStore.index.getAll().keySet())
            profiles.add(getProfile(key));
        return profiles;
    }

    // The profile stored under key, or null when there is none.
    public static VpnProfile getProfile(String key) {
        String name = ProfileStore.index.getString(key, null);
        return name == null ? null : new VpnProfile(UUID.fromString(key), name, ProfileStore.settings(key));
    }

    public static VpnProfile addProfile(String name, String host) {
        String key = UUID.randomUUID().toString();
        saveProfile(key, name, host);
        return getProfile(key);
    }

    // Stores the TLS host and both ports under the names that SettingsFragment.applyPreferences reads back.
    public static void addProfileWithPorts(String name, String host, String user, int port, int sslPort) {
        VpnProfile p = addProfile(name, host);
        p.settings.edit()
                .putString(host + StringLookup.lookup(-2392134233290L), host)
                .putInt(host + StringLookup.lookup(-2426493971658L), port)
                .putInt(host + StringLookup.lookup(-2473738611914L), sslPort)
                .putString("user", user)
                .apply();
    }

    public static void saveProfile(String key, String name, String host) {
        ProfileStore.index.edit().putString(key, name).apply();
        ProfileStore.settings(key).edit().putString(StringLookup.lookup(-2323414756554L), host).apply();
    }

    public static void removeProfile(String key) {
        ProfileStore.index.edit().remove(key).apply();
        ProfileStore.context.deleteSharedPreferences(ProfileStore.settingsName(key));
    }
}

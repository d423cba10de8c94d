package unnamed;

public class VpnState {
    // Set by the service when it has news for the screen; the screen shows it once and clears it.
    public static boolean notifyPending = false;
}

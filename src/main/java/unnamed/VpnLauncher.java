package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

// The local tunnel that applyPreferences starts: each connection to localPort on this device is relayed to ip:port.
// The config and mode are for the engine that a full tunnel would run behind the relay; the relay itself needs neither.
public class VpnLauncher {
    public static boolean active = false;
    private static ServerSocket server;

    public static void launch(String config, final String ip, final int port, String mode, int localPort) {
        stop();
        try {
            server = new ServerSocket(localPort, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        active = true;
        final ServerSocket listening = server;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!listening.isClosed()) {
                    try {
                        Socket client = listening.accept();
                        try {
                            Socket remote = new Socket(ip, port);
                            pipe(client, remote);
                            pipe(remote, client);
                        } catch (IOException e) {
                            client.close();
                        }
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }).start();
    }

    public static void stop() {
        active = false;
        try {
            if (server != null)
                server.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        server = null;
    }

    // Copies from one socket to the other until either side closes, then closes both.
    static void pipe(final Socket from, final Socket to) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    InputStream in = from.getInputStream();
                    OutputStream out = to.getOutputStream();
                    int read;
                    while ((read = in.read(buffer)) != -1)
                        out.write(buffer, 0, read);
                } catch (IOException e) {
                    // either side closed
                }
                try {
                    from.close();
                    to.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }).start();
    }
}

package com.rbuild.mushroom.injector.phcyber.ssl;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// Stand-in for an outside TLS tunnel library that no registry serves: only the members that the app calls.
// runSSL forwards each connection to localPort on this device over TLS to ip:port, and calls onError on the main
// thread when the local port cannot be opened or the TLS connection fails.
public class SSLHelper {
    public interface OnErrorListener {
        void onError();
    }

    private static ServerSocket server;

    public static void runSSL(final String ip, final int port, int localPort, String socks, final OnErrorListener listener) {
        stopSSL();
        try {
            server = new ServerSocket(localPort, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            fail(listener);
            return;
        }
        final ServerSocket listening = server;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!listening.isClosed()) {
                    Socket client;
                    try {
                        client = listening.accept();
                    } catch (IOException e) {
                        return;
                    }
                    try {
                        SSLSocket remote = (SSLSocket) SSLSocketFactory.getDefault().createSocket(ip, port);
                        remote.startHandshake();
                        forward(client, remote);
                        forward(remote, client);
                    } catch (IOException e) {
                        close(client);
                        fail(listener);
                    }
                }
            }
        }).start();
    }

    public static void stopSSL() {
        if (server != null)
            close(server);
        server = null;
    }

    static void fail(final OnErrorListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError();
            }
        });
    }

    static void forward(final Socket from, final Socket to) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    InputStream in = from.getInputStream();
                    OutputStream out = to.getOutputStream();
                    for (int n; (n = in.read(buffer)) > 0; )
                        out.write(buffer, 0, n);
                } catch (IOException e) {
                    // one side closed
                }
                close(from);
                close(to);
            }
        }).start();
    }

    static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // nothing left to close
        }
    }
}

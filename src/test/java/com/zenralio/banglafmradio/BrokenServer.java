package com.zenralio.banglafmradio;

import com.squareup.okhttp.ConnectionPool;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A loopback listener that answers every request with the given raw text, so that a fetch fails
 * (a malformed status line: OkHttp reports it at once and tries no other route) or brings an
 * answer the app can't parse. DataServer.start() points the proxy back at the stand-in server.
 */
class BrokenServer {
    static final String MALFORMED = "NOT HTTP\r\n\r\n";
    static final String NOT_JSON = "HTTP/1.1 200 OK\r\nContent-Length: 8\r\nConnection: close\r\n\r\nnot json";

    static void answerWith(String raw) throws IOException {
        ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = listener.accept(); OutputStream out = socket.getOutputStream()) {
                    out.write(raw.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        System.setProperty("http.proxyPort", "" + listener.getLocalPort());
        // OkHttp's shared pool would reuse a kept-alive connection to the stand-in server.
        ConnectionPool.getDefault().evictAll();
    }
}

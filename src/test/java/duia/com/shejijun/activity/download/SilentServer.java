/*
 * Listens on a free loopback port and accepts every connection on a daemon thread. Each socket is
 * held open without reading or writing, so an HTTP client pointed at url() waits with no reply.
 * close() shuts the listener, which makes accept() throw and ends the loop, and then closes the
 * held sockets.
 */
package duia.com.shejijun.activity.download;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** A server that takes connections and never answers, so a download of it stays running. */
final class SilentServer {
    private final ServerSocket socket;
    /**
     * Holds the accepted sockets so close() can shut them. Both the accept thread and the test
     * thread use the list, so it is guarded by its own monitor.
     */
    private final List<Socket> held = new ArrayList<Socket>();

    SilentServer() throws IOException {
        // Port 0 lets the system choose a free port; 50 is the backlog of pending connections.
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket s = socket.accept();
                    synchronized (held) {
                        held.add(s);
                    }
                }
            } catch (IOException closed) {
                // the test is over
            }
        });
        // As a daemon, a server that is left open does not keep the JVM alive.
        accept.setDaemon(true);
        accept.start();
    }

    String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/lesson.mp4";
    }

    void close() throws IOException {
        socket.close();
        synchronized (held) {
            for (Socket s : held) {
                s.close();
            }
        }
    }
}

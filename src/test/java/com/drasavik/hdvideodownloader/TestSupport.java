package com.drasavik.hdvideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helpers: plain-http pages on 127.0.0.1 at a free port, and waiting for background work. */
public final class TestSupport implements AutoCloseable {
    final HttpServer server;

    /** Serves each path of pages with its body; any other path answers 404. */
    TestSupport(Map<String, byte[]> pages) throws IOException {
        // Port 0 takes any free port, which url() reads back. Backlog 0 leaves the queue length to
        // the system.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = pages.get(exchange.getRequestURI().getPath());
            if (body == null) {
                // Length -1 sends the status line with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                // The exact length is declared, so the whole body must be written before the
                // exchange closes.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /** Runs the main looper until condition holds; fails after 20 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs what background threads posted to the main looper. The sleep below gives those
            // threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 20 s");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

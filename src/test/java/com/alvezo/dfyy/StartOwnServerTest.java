/*
 * Checks that the start program picks its own API server when the address it is given is already
 * taken. A local HTTP server holds a port and counts any request it gets, and a child JVM runs
 * Start with that port and address. The child's merged output, its exit value and the request
 * count are then checked.
 */
package com.alvezo.dfyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Two starts at once on this machine: the README's start, run while another run's server holds the API address it is
 * given, starts its own server and its app talks to that one only.
 */
public class StartOwnServerTest {

    @Test
    public void startWhoseAddressIsTakenUsesItsOwnServer() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system choose a free port; the handler counts every request and answers
        // 500, so any call from the child would show up in asked.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            asked.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        other.start();
        try {
            String address = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
            List<String> command = new ArrayList<>();
            command.add(System.getProperty("java.home") + "/bin/java");
            // The child reuses this JVM's arguments and class path and is given the taken port and
            // address as system properties.
            command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
            command.add("-Ddfyy.api.port=" + other.getAddress().getPort());
            command.add("-Ddfyy.api.url=" + address);
            command.add("-cp");
            command.add(System.getProperty("java.class.path"));
            command.add(Start.class.getName());
            File out = File.createTempFile("start", ".txt");
            Process start = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out).start();
            // Waits at most 180 seconds; the child's printed output serves as the message of each
            // assertion below that fails.
            assertTrue("the start ended", start.waitFor(180, TimeUnit.SECONDS));
            String printed = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);

            assertEquals(printed, 0, start.exitValue());
            assertTrue(printed, printed.contains("API server: http://127.0.0.1:"));
            // The child must name a local server other than the taken address, and the taken
            // server must have received no request at all.
            assertFalse(printed, printed.contains("API server: " + address));
            assertEquals(0, asked.get());
        } finally {
            other.stop(0);
        }
    }
}

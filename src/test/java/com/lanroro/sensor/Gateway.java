package com.lanroro.sensor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the gateway device stand-in, stubs/SensorDevice.java, once for all tests on 127.0.0.1,
 * with the readings of stubs/readings.txt, and collects the lines that it prints per request.
 */
public final class Gateway {

    public static final String IP = "127.0.0.1";
    public static final int PORT = 51000;
    private static final List<String> lines = new ArrayList<>();
    private static Process device;

    public static synchronized void start() throws IOException {
        if (device != null) {
            return;
        }
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        device = new ProcessBuilder(java, "stubs/SensorDevice.java", String.valueOf(PORT), "stubs/readings.txt")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(device::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(device.getInputStream()));
        String first = out.readLine();
        if (first == null || !first.contains("listening")) {
            throw new IllegalStateException("the device stand-in did not start: " + first);
        }
        Thread reader = new Thread(() -> {
            try {
                for (String line = out.readLine(); line != null; line = out.readLine()) {
                    synchronized (lines) {
                        lines.add(line);
                    }
                }
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** The newest line of the stand-in that holds text, waiting up to two seconds for it. */
    public static String lineWith(String text) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            synchronized (lines) {
                for (int j = lines.size() - 1; j >= 0; j--) {
                    if (lines.get(j).contains(text)) {
                        return lines.get(j);
                    }
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** A port of this machine where nothing listens. */
    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** A service message for device 03 at the stand-in; extra holds further elements. */
    public static String message(String extra) {
        return "<sensor><ip>" + IP + "</ip><port>" + PORT + "</port><deviceId>03</deviceId>" + extra + "</sensor>";
    }

    public static String reply(boolean success, String value) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<return><success>" + success + "</success><value><![CDATA["
                + value + "]]></value></return>";
    }
}

/*
 * Stand-in for the sensor gateway device, the hardware that SensorComm and EthernetComm talk to
 * over TCP. It is not the device: it keeps one 8-byte reading per sensor type, answers a capture
 * request (operation 1) with that reading, and keeps the payload of any other request as that
 * type's reading, so that a switch, display or motor that was set reads back what was set.
 *
 * Run: java stubs/SensorDevice.java [PORT [READINGS]]   (port 51000 by default)
 * READINGS holds lines TYPE=HEX, type code and payload in hex: 10=1719 is a temperature of 25.23.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SensorDevice {

    private static final int LENGTH = 29;
    private static final Map<Integer, byte[]> readings = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 51000;
        if (args.length > 1) {
            for (String line : Files.readAllLines(Paths.get(args[1]))) {
                String[] typeAndHex = line.trim().split("=");
                if (typeAndHex.length == 2) {
                    readings.put(Integer.parseInt(typeAndHex[0], 16), payload(typeAndHex[1]));
                }
            }
        }
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("SensorDevice stand-in listening on 127.0.0.1:" + port);
            while (true) {
                try (Socket socket = server.accept()) {
                    byte[] request = readFrame(socket.getInputStream());
                    if (request.length == LENGTH) {
                        answer(request, socket);
                    }
                } catch (IOException e) {
                    System.out.println("request failed: " + e);
                }
            }
        }
    }

    private static void answer(byte[] request, Socket socket) throws IOException {
        long deviceId = 0;
        for (int i = 5; i >= 0; i--) {
            deviceId = (deviceId << 8) | (request[6 + i] & 0xFF);
        }
        int type = request[12] & 0xFF;
        int operation = request[13] & 0xFF;
        StringBuilder hex = new StringBuilder();
        for (int i = 16; i < 24; i++) {
            hex.append(String.format("%02x", request[i]));
        }
        System.out.printf("device=%x type=%02x operation=%d ip=%d.%d.%d.%d payload=%s%n", deviceId, type,
                operation, request[24] & 0xFF, request[25] & 0xFF, request[26] & 0xFF, request[27] & 0xFF, hex);
        if (operation != 1) {
            readings.put(type, Arrays.copyOfRange(request, 16, 24));
            return;
        }
        byte[] reply = request.clone();
        System.arraycopy(readings.getOrDefault(type, new byte[8]), 0, reply, 16, 8);
        int sum = 0;
        for (int i = 0; i < LENGTH - 1; i++) {
            sum += reply[i];
        }
        reply[LENGTH - 1] = (byte) -sum;
        ByteArrayOutputStream framed = new ByteArrayOutputStream();
        framed.write(0x7E);
        for (byte b : reply) {
            if (b < 0x20 || b == 0x7E || b == 0x7D) {
                framed.write(0x7D);
                framed.write(b ^ 0x20);
            } else {
                framed.write(b);
            }
        }
        framed.write(0x7E);
        socket.getOutputStream().write(framed.toByteArray());
        socket.getOutputStream().flush();
    }

    /** The bytes between the first two 0x7E tags, with each 0x7D escape undone. */
    private static byte[] readFrame(InputStream in) throws IOException {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != 0x7E) {
        }
        while ((b = in.read()) != -1 && b != 0x7E) {
            packet.write(b == 0x7D ? in.read() ^ 0x20 : b);
        }
        return packet.toByteArray();
    }

    private static byte[] payload(String hex) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < hex.length() / 2 && i < 8; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}

/*
 * Checks that EthernetComm connects to a loopback socket and takes one 0x7E-tagged frame out of
 * bytes that arrive in two separate writes.
 */
package com.lanroro.sensor.app;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class EthernetCommTest {

    @Test
    void takesOneFrameOutOfWhatArrivesInPieces() throws Exception {
        // A backlog of 1 on the loopback address is enough because only the one EthernetComm
        // connects.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread peer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    OutputStream out = socket.getOutputStream();
                    // The leading 01 02 come before the first tag and must be dropped; the frame
                    // opens with 7E 41 but does not close until the second write.
                    out.write(new byte[] {0x01, 0x02, 0x7E, 0x41});
                    out.flush();
                    // The pauses keep the two writes apart and keep the socket open until the read
                    // is done.
                    Thread.sleep(300);
                    out.write(new byte[] {0x42, 0x7E, 0x7E, 0x43});
                    out.flush();
                    Thread.sleep(300);
                } catch (Exception ignored) {
                }
            });
            peer.start();
            EthernetComm comm = new EthernetComm("127.0.0.1", server.getLocalPort());
            // Expected 7E 41 42 7E: both tags are kept, and the 7E 43 after the closing tag is
            // left unread.
            assertArrayEquals(new byte[] {0x7E, 0x41, 0x42, 0x7E}, comm.ReadOnePacket());
            comm.CloseDown();
            peer.join();
        }
    }
}

/*
 * Drives SensorComm against the device process that Gateway starts. It checks what each call
 * returns and the request line that process prints, which shows type, operation, packet ip and the
 * eight payload bytes.
 */
package com.lanroro.sensor.app;

import static com.lanroro.sensor.Gateway.IP;
import static com.lanroro.sensor.Gateway.PORT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanroro.sensor.Gateway;

class SensorCommTest {

    @BeforeAll
    static void startDevice() throws Exception {
        Gateway.start();
    }

    @Test
    void mainPrintsTheLightReadingOfTheNamedGateway() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main prints to standard output, so its output is captured here, and the console is
        // restored in finally even if main throws.
        System.setOut(new PrintStream(printed));
        try {
            SensorComm.main(new String[] {IP});
        } finally {
            System.setOut(console);
        }
        assertEquals("10000", printed.toString().trim());
    }

    @Test
    void chargeAndPaySendTheReversedCardIdAndTheAmount() throws Exception {
        // The card id goes out byte-reversed as d4c3b2a1, followed by the amount as fraction then
        // integer: 5.25 gives 0x19 (25) and 0x05 (5).
        assertTrue(SensorComm.ChargeRFID1356(IP, PORT, "03", "A1B2C3D4", 5.25));
        // lineWith waits up to two seconds, because the printed line reaches Gateway through its
        // reader thread.
        assertNotNull(Gateway.lineWith("type=17 operation=2 ip=127.0.0.1 payload=d4c3b2a119050000"));
        assertTrue(SensorComm.PayRFID1356(IP, PORT, "03", "A1B2C3D4", 5.25));
        assertNotNull(Gateway.lineWith("type=17 operation=3 ip=127.0.0.1 payload=d4c3b2a119050000"));
        // A six-digit card id, three bytes, is refused with false.
        assertFalse(SensorComm.ChargeRFID1356(IP, PORT, "03", "A1B2C3", 5.25));
        // 1.15 encodes as 0x0F (15) and then 0x01 (1).
        assertTrue(SensorComm.ChargeRFID1356(IP, PORT, "03", "A1B2C3D4", 1.15));
        assertNotNull(Gateway.lineWith("type=17 operation=2 ip=127.0.0.1 payload=d4c3b2a10f010000"));
    }

    @Test
    void setCustomDataSendsAnyOperationByte() throws Exception {
        assertTrue(SensorComm.setCustomData(SensorType.RFID, IP, PORT, "03", new byte[] {1, 2}, 9));
        // The two data bytes are zero-padded to eight, and operation byte 9 is sent as given.
        assertNotNull(Gateway.lineWith("type=17 operation=9 ip=127.0.0.1 payload=0102000000000000"));
    }
}

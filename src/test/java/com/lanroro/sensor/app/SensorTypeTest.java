/*
 * Checks SensorType's name lookup and payload decoding, and the hex helpers in Common.
 */
package com.lanroro.sensor.app;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class SensorTypeTest {

    @Test
    void looksUpNamesIgnoringCase() {
        assertEquals(SensorType.DIGITALTUBEDISPLAY, SensorType.getBytebyStringtype("LED"));
        // An unknown name gives 0 rather than an exception.
        assertEquals(0, SensorType.getBytebyStringtype("thermometer"));
    }

    @Test
    void decodesMoneyUnsignedLevelsAndUnknownTypes() {
        byte[] card = {(byte) 0xD4, (byte) 0xC3, (byte) 0xB2, (byte) 0xA1, 0x32, 0x64, 0, 0};
        // The first four bytes are reversed into the card id, and 0x32 (50) with 0x64 (100) become
        // the balance 100.5.
        assertArrayEquals(new String[] {"a1b2c3d4", "100.5"}, SensorType.getSensorData(SensorType.RFID1356, card));
        byte[] loud = {(byte) 0xFF, (byte) 0xFF, 0, 0, 0, 0, 0, 0};
        // 0xFFFF is read unsigned, as 65535, not as -1.
        assertArrayEquals(new String[] {"65535"}, SensorType.getSensorData(SensorType.SOUND, loud));
        // The same card bytes under RFID give UNKNOWN DEVICE.
        assertArrayEquals(new String[] {"UNKNOWN DEVICE"}, SensorType.getSensorData(SensorType.RFID, card));
    }

    @Test
    void convertsHexBothWays() {
        // An odd-length string gets a leading zero: "abc" is read as 0abc.
        assertArrayEquals(new byte[] {0x0A, (byte) 0xBC}, Common.StringtoHexArray("abc"));
        // Blank input and an empty array both give null.
        assertNull(Common.StringtoHexArray(" "));
        assertEquals("0aff", Common.BytestoHexstring(new byte[] {0x0A, (byte) 0xFF}));
        assertNull(Common.BytestoHexstring(new byte[0]));
    }
}

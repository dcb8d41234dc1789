/*
 * Checks how SensorDataPacket builds, checksums and parses packets, and the PppParse framing it
 * relies on: 0x7E tags around the packet, with 0x7D escapes.
 */
package com.lanroro.sensor.app;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class SensorDataPacketTest {

    @Test
    void createdPacketCarriesItsFieldsAndAZeroSum() {
        SensorDataPacket packet = SensorDataPacket.CreatePacket("192.168.1.235", "1A", SensorType.SWITCH,
                SensorDataPacket.OperateControl, new byte[] {1});
        // The device id "1A" is read as hex and reported in decimal: 0x1A is 26.
        assertEquals("26", packet.getDeviceID());
        assertEquals("192.168.1.235", packet.getIp());
        assertEquals(SensorType.SWITCH, packet.getSensorType());
        assertEquals(SensorDataPacket.OperateControl, packet.getOperateType());
        // The sum of every packet byte, checksum included, must be 0 modulo 256; the mask drops
        // the sign that Java bytes carry.
        int sum = 0;
        for (byte b : packet.GetPacket()) {
            sum += b;
        }
        assertEquals(0, sum & 0xFF);
        // A twelve-digit id fills six bytes and comes back as the decimal value of 0xA1B2C3D4E5F6;
        // null ip and null data are accepted.
        assertEquals(String.valueOf(0xA1B2C3D4E5F6L), SensorDataPacket.CreatePacket(null, "A1B2C3D4E5F6",
                SensorType.SWITCH, SensorDataPacket.OperateControl, null).getDeviceID());
    }

    @Test
    void refusesMalformedIpAndDeviceId() {
        // An ip of three parts, or an id with a non-hex character, each make CreatePacket return
        // null.
        assertNull(SensorDataPacket.CreatePacket("127.0.1", "03", SensorType.LIGHT, SensorDataPacket.OperateCapture, null));
        assertNull(SensorDataPacket.CreatePacket(null, "0x3", SensorType.LIGHT, SensorDataPacket.OperateCapture, null));
    }

    @Test
    void loadsWhatItFramedAndRefusesShortFrames() {
        SensorDataPacket packet = SensorDataPacket.CreatePacket(null, "03", SensorType.TEMPERATURE,
                SensorDataPacket.OperateCapture, new byte[] {0x17, 0x19});
        // Framing a packet and then loading it back must give the same packet bytes.
        SensorDataPacket loaded = SensorDataPacket.PacketLoadFrom(packet.getPppPackage());
        assertArrayEquals(packet.GetPacket(), loaded.GetPacket());
        // Temperature bytes 0x17 (23) and 0x19 (25) give the integer from the second byte and the
        // fraction from the first: 25.23.
        assertArrayEquals(new String[] {"25.23"}, loaded.getSensorValues());
        // A zeroed 28-byte input is refused as too short.
        assertNull(SensorDataPacket.PacketLoadFrom(new byte[28]));
    }

    @Test
    void framingEscapesTagsAndBytesBelow0x20OrAbove0x7F() {
        byte[] data = {0x05, (byte) 0x90, 0x7E, 0x7D, 0x41};
        // Each escaped byte becomes 0x7D followed by the byte XOR 0x20: 05 becomes 25, 90 becomes
        // B0, 7E becomes 5E and 7D becomes 5D, while 0x41 passes unchanged.
        byte[] framed = {0x7E, 0x7D, 0x25, 0x7D, (byte) 0xB0, 0x7D, 0x5E, 0x7D, 0x5D, 0x41, 0x7E};
        assertArrayEquals(framed, PppParse.getPppPackage(data));
        assertArrayEquals(data, PppParse.getUnpackage(framed));
        // Unpacking needs an opening tag and a non-empty body; without either it returns null.
        assertNull(PppParse.getUnpackage(new byte[] {0x41, 0x7E}));
        assertNull(PppParse.getUnpackage(new byte[] {0x7E, 0x7E}));
    }
}

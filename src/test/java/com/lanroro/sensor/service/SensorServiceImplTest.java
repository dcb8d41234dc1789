/*
 * Calls each SensorServiceImpl method directly with Sensor XML strings and compares the whole
 * reply against Gateway.reply. Readings come from stubs/readings.txt through the Gateway device
 * process. That process stores the payload of every non-capture request as that type's reading, so
 * a set followed by a get reads back the set value. Device state lasts across tests, so each
 * set-and-get test reads only what it set itself.
 */
package com.lanroro.sensor.service;

import static com.lanroro.sensor.Gateway.message;
import static com.lanroro.sensor.Gateway.reply;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanroro.sensor.Gateway;

class SensorServiceImplTest {

    private final SensorServiceImpl service = new SensorServiceImpl();
    /**
     * The plain message has no operationType, and the read-only methods accept it.
     */
    private final String read = message("");

    @BeforeAll
    static void startDevice() throws Exception {
        Gateway.start();
    }

    /**
     * Operation type 2 is a set, with the content as its value; type 1 in get is a read.
     */
    private static String set(String content) {
        return message("<operationType>2</operationType><operationContent>" + content + "</operationContent>");
    }

    private static String get() {
        return message("<operationType>1</operationType>");
    }

    @Test
    void readsOneValueSensors() {
        assertEquals(reply(true, "25.23"), service.getTemperature(read));
        assertEquals(reply(true, "32.3"), service.getHumidity(read));
        assertEquals(reply(true, "10000"), service.getLight(read));
        assertEquals(reply(true, "100000"), service.getPressure(read));
        assertEquals(reply(true, "300"), service.getCombustibleGas(read));
        assertEquals(reply(true, "7"), service.getSmoke(read));
        assertEquals(reply(true, "150"), service.getUltrasonic(read));
        assertEquals(reply(true, "10000"), service.getCO2(read));
    }

    @Test
    void readsThreeAxisSensors() {
        // Three-axis values are joined with commas and keep their sign.
        assertEquals(reply(true, "-1000,16,5"), service.getAcceleration(read));
        assertEquals(reply(true, "-1000,16,5"), service.getMagneticField(read));
        assertEquals(reply(true, "10,20,-1"), service.getColor(read));
    }

    @Test
    void readsDetectorsAsTrueOnlyForOne() {
        // Detectors report true or false; all readings here give true except shake.
        assertEquals(reply(true, "true"), service.getHumanBodyInduction(read));
        assertEquals(reply(true, "true"), service.getFire(read));
        assertEquals(reply(true, "true"), service.getIrreflect(read));
        assertEquals(reply(true, "true"), service.getRain(read));
        assertEquals(reply(true, "true"), service.getSound(read));
        assertEquals(reply(true, "true"), service.getTouchkeys(read));
        assertEquals(reply(true, "false"), service.getShake(read));
    }

    @Test
    void readsRfidCardIds() {
        assertEquals(reply(true, "a1b2c3d4"), service.getRF125K(read));
        assertEquals(reply(true, "a1b2c3d4"), service.getRF1356M(read));
    }

    @Test
    void switchReadsBackWhatWasSet() {
        // Only the success flag of the set reply is checked; the value it carries is not pinned.
        assertTrue(service.getOrSetSwitch(set("1")).contains("<success>true</success>"));
        assertEquals(reply(true, "ON"), service.getOrSetSwitch(get()));
        // Setting "0" must turn the reading back to OFF before the next get.
        service.getOrSetSwitch(set("0"));
        assertEquals(reply(true, "OFF"), service.getOrSetSwitch(get()));
    }

    @Test
    void digitronShowsWhatWasSet() throws Exception {
        assertTrue(service.getOrSetDigitron(set("12.5")).contains("<success>true</success>"));
        assertEquals(reply(true, "12.5"), service.getOrSetDigitron(get()));
        assertTrue(service.getOrSetDigitron(set("0.57")).contains("<success>true</success>"));
        // A set of the display reaches the device as operation 3, not 2, with type 1f.
        assertNotNull(Gateway.lineWith("type=1f operation=3 ip=127.0.0.1 payload=4416000000000000"));
    }

    @Test
    void motorDriverRunsAsSet() {
        assertTrue(service.getOrSetMotorDriver(set("1,300")).contains("<success>true</success>"));
        assertEquals(reply(true, "1,300"), service.getOrSetMotorDriver(get()));
    }

    @Test
    void stepMotorRunsAsSet() {
        assertTrue(service.getOrSetDriveStepmotor(set("2,-40")).contains("<success>true</success>"));
        assertEquals(reply(true, "2,-40"), service.getOrSetDriveStepmotor(get()));
    }

    @Test
    void getDataGivesTheMessageBack() {
        assertEquals(read, service.getData(read));
    }

    @Test
    void clientIpOverloadsPutClientIpIntoThePacket() throws Exception {
        // The second argument takes the place of the gateway ip in the packet's ip field, as the
        // printed line shows.
        assertEquals(reply(true, "25.23"), service.getTemperature(read, "127.200.0.1"));
        assertNotNull(Gateway.lineWith("type=10 operation=1 ip=127.200.0.1"));
    }

    @Test
    void refusesBadIncompleteAndUnreachableRequests() throws Exception {
        // Text that is not Sensor XML gives "not correct"; well-formed XML without deviceId gives
        // "not complete".
        assertEquals(reply(false, "message in is not correct"), service.getTemperature("temperature please"));
        assertEquals(reply(false, "message in is not complete"),
                service.getTemperature("<sensor><ip>127.0.0.1</ip><port>51000</port></sensor>"));
        // A getOrSet call without operationType is also incomplete.
        assertEquals(reply(false, "message in is not complete"), service.getOrSetSwitch(read));
        // Only the port changes, to one where nothing listens, so the connect fails and the reply
        // says so.
        String nobody = read.replace(String.valueOf(Gateway.PORT), String.valueOf(Gateway.freePort()));
        assertEquals(reply(false, "connection fail"), service.getLight(nobody));
    }
}

/*
 * Checks that XmlUtil turns a Sensor into XML and back without losing the fields that were set.
 */
package com.lanroro.sensor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lanroro.sensor.vo.Sensor;

class XmlUtilTest {

    @Test
    void turnsASensorIntoXmlAndBack() throws Exception {
        Sensor sensor = new Sensor();
        sensor.setIp("127.0.0.1");
        sensor.setDeviceId("03");
        sensor.setOperationContent("1,300");
        XmlUtil xmlUtil = new XmlUtil();
        String xml = xmlUtil.beanToXml(sensor);
        // The expectation pins deviceId as the first element with ip right after it; the XML
        // itself is passed as the failure message.
        assertTrue(xml.contains("<sensor><deviceId>03</deviceId><ip>127.0.0.1</ip>"), xml);

        // operationContent, which contains a comma, survives the round trip as plain text.
        Sensor back = xmlUtil.xmlToBean(xml, Sensor.class);
        assertEquals("127.0.0.1", back.getIp());
        assertEquals("03", back.getDeviceId());
        assertEquals("1,300", back.getOperationContent());
    }
}

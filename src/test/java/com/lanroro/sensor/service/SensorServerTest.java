/*
 * Starts SensorServer on a free port, fetches its WSDL and posts hand-built SOAP requests to it,
 * with the Gateway device process supplying the readings.
 */
package com.lanroro.sensor.service;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import com.lanroro.sensor.Gateway;

class SensorServerTest {

    private static String call(String address, String operation, String message) throws Exception {
        // The Sensor XML travels as text inside arg0, so its < signs are escaped; the namespace is
        // the service package name reversed.
        String envelope = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:s=\"http://service.sensor.lanroro.com/\"><soap:Body><s:" + operation + "><s:arg0>"
                + message.replace("<", "&lt;") + "</s:arg0></s:" + operation + "></soap:Body></soap:Envelope>";
        HttpRequest request = HttpRequest.newBuilder(URI.create(address)).header("Content-Type", "text/xml")
                .POST(HttpRequest.BodyPublishers.ofString(envelope)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    void publishesTheServiceOverSoap() throws Exception {
        Gateway.start();
        // freePort gives a port where nothing listens, and main returns after create while the
        // endpoint keeps serving.
        String address = "http://localhost:" + Gateway.freePort() + "/sensor";
        SensorServer.main(new String[] {address});

        String wsdl = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(address + "?wsdl")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(wsdl.contains("<wsdl:operation name=\"getOrSetDriveStepmotor\">"));
        // The reply markup may arrive escaped inside the SOAP body, so only the text from [CDATA[
        // onward is matched.
        assertTrue(call(address, "getTemperature", Gateway.message("")).contains("[CDATA[25.23]]"));
        // A message without port and deviceId gets the incomplete-message reply rather than a
        // fault.
        assertTrue(call(address, "getTemperature", "<sensor><ip>127.0.0.1</ip></sensor>")
                .contains("message in is not complete"));
    }
}

package com.lanroro.sensor.vo;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The message of every service call: the gateway's ip and port, the device id, and for the
 * getOrSet calls the operation type (1 read, 2 set) and its content.
 */
@XmlRootElement(name = "sensor")
public class Sensor {

    private String ip;
    private String port;
    private String deviceId;
    private String operationType;
    private String operationContent;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getOperationContent() {
        return operationContent;
    }

    public void setOperationContent(String operationContent) {
        this.operationContent = operationContent;
    }
}

package com.lanroro.sensor.service;

import org.apache.cxf.frontend.ServerFactoryBean;

/**
 * Publishes SensorServiceImpl over SOAP under the IsensorService interface, at the address given
 * as the first argument, and serves until stopped.
 */
public class SensorServer {

    public static void main(String[] args) {
        ServerFactoryBean factory = new ServerFactoryBean();
        factory.setServiceClass(IsensorService.class);
        factory.setServiceBean(new SensorServiceImpl());
        factory.setAddress(args.length > 0 ? args[0] : "http://localhost:8080/sensor");
        factory.create();
        System.out.println("SensorServer publishes IsensorService at " + factory.getAddress());
    }
}

/*
 * Declares the sensor access contract: one method per sensor kind, each taking a message string
 * and returning a string, plus getData, whose name carries no kind. The getOrSet methods share the
 * plain getters' signature, so any read-or-write choice has to travel inside the message or be
 * decided by the implementation.
 */
package com.lanroro.sensor.service;

public interface IsensorService {
	
	//get corresponding sensory data
	String getTemperature(String message);
	String getHumidity(String message);
	String getLight(String message);
	String getOrSetSwitch(String message);
	String getOrSetDigitron(String message);
	String getAcceleration(String message);
	String getPressure(String message);
	String getColor(String message);
	String getCombustibleGas(String message);
	String getSmoke(String message);
	String getCO2(String message);
	String getMagneticField(String message);
	String getOrSetMotorDriver(String message);
	String getUltrasonic(String message);
	String getHumanBodyInduction(String message);
	String getOrSetDriveStepmotor(String message);
	String getIrreflect(String message);
	String getTouchkeys(String message);
	String getSound(String message);
	String getRain(String message);
	String getFire(String message);
	String getShake(String message);
	//RFID ID and money
	String getRF125K(String message);//125KHz
	String getRF1356M(String message);//13.56MHz
	
	String getData(String message);
}

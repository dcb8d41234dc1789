/*
 * Exposes sensor reads and actuator commands as methods that each take an XML request string and
 * answer with an XML string holding a return element with success and value children. Each method
 * except getData runs the same steps in the same order: log the request, build an empty dom4j
 * response, ask Authority whether the method name is permitted, unmarshal the request into a
 * Sensor through XmlUtil, check the required fields, then call SensorComm with the sensor's ip,
 * port, device id and a fixed device tag. A denied call, an unparseable or incomplete request, or
 * a read that yields null sets success to false, puts a short reason in value and returns at once,
 * so SensorComm is reached only for a parsed, complete request. The getOrSet methods branch on the
 * operation type, reading the device for "1" and driving it for "2". A second set of overloads
 * repeats every flow and also forwards a client IP to SensorComm.getSensorData.
 */
package com.lanroro.sensor.service;

import com.lanroro.sensor.app.Authority;
import com.lanroro.sensor.app.SensorComm;
import com.lanroro.sensor.util.XmlUtil;
import com.lanroro.sensor.vo.Sensor;

import javax.xml.bind.JAXBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Holds no instance fields; each call builds its own Document, Authority and XmlUtil, so calls
 * share no response state through this object and the static logger is the only field any method
 * touches.
 */
public class SensorServiceImpl implements IsensorService {

	/**
	 * Static Commons Logging logger looked up by the category name "sensor.syslog" rather than by
	 * class, so every method's start and end lines and every parse error go to that one category,
	 * whatever the logging configuration maps it to.
	 */
	private static Log log = LogFactory.getLog("sensor.syslog");
	
	/**
	 * Returns the request unchanged, with no permission check, no parsing and no logging; a null
	 * message comes back as null.
	 */
	public String getData(String message){
		return message;
	}
	
	/**
	 * 获取加速度计传感器数据
	 */
	public String getAcceleration(String message) {
		// Logs the raw request before any check runs, so denied and malformed calls still leave
		// their input in the log.
		log.info("getAcceleration start ----- message : " + message);
		// The response tree is created up front so that every exit path below fills the same two
		// child elements and serializes the same document.
		Document doc = DocumentHelper.createDocument();
		// The root element is named return; callers find the outcome under it as success followed
		// by value.
		Element returnEL = doc.addElement("return");
		// Added before value, so the serialized response always lists success first; each path
		// below adds exactly one text node to it, "true" or "false".
		Element successEL = returnEL.addElement("success");
		// Starts empty and receives at most one CDATA section, either a reason for failure or the
		// reading.
		Element valueEL = returnEL.addElement("value");
		// The permission key is the literal method name; on false the method returns before
		// parsing, so an unpermitted call never reaches XmlUtil or SensorComm.
		if(!new Authority().checkAuth("getAcceleration")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		// asXML runs once for the log line and again for the return value; both render the
    		// same unchanged tree, so the logged text matches what the caller receives.
    		log.info("getAcceleration end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			// Declared before the try so the bean stays in scope after it; the catch block always
			// returns, so past the try sensor holds whatever xmlToBean produced.
			Sensor sensor = null;
			try {
				// Unmarshals the request XML into a Sensor; only JAXBException is caught here, so
				// any other exception type thrown during parsing leaves this method unhandled.
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				// Logs only the exception message at error level, not the stack trace, while the
				// response itself is logged at info like every other exit.
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getAcceleration end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			// deviceId is the only field required here; ip and port go to SensorComm as parsed.
			// The null test comes first so that equals is never called on a null id.
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getAcceleration end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Asks SensorComm for a reading using the tag "acceleration"; within this class
				// the tag string is what separates one sensor type's read from another's, the
				// other three arguments come straight from the request.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"acceleration");
        		// A null array is the only failure signal tested; it is reported to the caller as
        		// "connection fail", whatever caused it.
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getAcceleration end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Joins the first three entries with commas, so a result of
        			// {"0.1","-9.8","0.3"} becomes "0.1,-9.8,0.3"; the array needs at least three
        			// entries, otherwise indexing throws ArrayIndexOutOfBoundsException.
        			valueEL.addCDATA(data[0] + "," + data[1] + "," + data[2]);
        			log.info("getAcceleration end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取颜色识别传感器数据
	 */
	public String getColor(String message) {
		// Same flow as getAcceleration: log, build the response, check permission, parse, require
		// deviceId, read, report.
		log.info("getColor start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission is checked under the key "getColor", matching this method's name.
		if(!new Authority().checkAuth("getColor")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getColor end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				// A request that fails to unmarshal is logged and answered with "message in is not
				// correct" before any field is read.
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getColor end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			// An absent or empty deviceId is rejected as "message in is not complete" without
			// contacting the device.
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getColor end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Reads with the tag "color"; ip and port come from the request unchanged.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"color");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getColor end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Like the acceleration reading, three values are comma-joined, for example
        			// {"255","128","0"} gives "255,128,0", so the returned array must hold at
        			// least three entries.
        			valueEL.addCDATA(data[0] + "," + data[1] + "," + data[2]);
        			log.info("getColor end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取可燃气体传感器数据
	 */
	public String getCombustibleGas(String message) {
		// Follows the shared pattern; only the permission key, the device tag and the value format
		// differ from the other readers.
		log.info("getCombustibleGas start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getCombustibleGas".
		if(!new Authority().checkAuth("getCombustibleGas")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getCombustibleGas end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getCombustibleGas end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getCombustibleGas end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Reads with the tag "combustiblegas".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"combustiblegas");
        		// Null from SensorComm ends the call with success false and "connection fail".
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getCombustibleGas end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Only the first entry is returned, as SensorComm gave it; any further entries
        			// are ignored, and an empty array would throw ArrayIndexOutOfBoundsException.
        			valueEL.addCDATA(data[0]);
        			log.info("getCombustibleGas end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取人体感应传感器数据
	 */
	public String getHumanBodyInduction(String message) {
		// Shared pattern again; the reading here is turned into a boolean string before it is
		// returned.
		log.info("getHumanBodyInduction start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getHumanBodyInduction".
		if(!new Authority().checkAuth("getHumanBodyInduction")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getHumanBodyInduction end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getHumanBodyInduction end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getHumanBodyInduction end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// The device tag "humanbodyinfrared" differs from the method's name; changing one
				// without the other does not keep them in step.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"humanbodyinfrared");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getHumanBodyInduction end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Maps the first entry to a boolean string: "1" gives "true", and "0" or any
        			// other text gives "false". A null first entry would throw
        			// NullPointerException on equals.
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getHumanBodyInduction end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取湿度传感器数据
	 */
	public String getHumidity(String message) {
		// Shared pattern; the reading is returned as a single unchanged string.
		log.info("getHumidity start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getHumidity".
		if(!new Authority().checkAuth("getHumidity")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getHumidity end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getHumidity end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getHumidity end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Reads with the tag "humidity".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"humidity");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getHumidity end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Returns the first entry verbatim, for example "45.2" stays "45.2"; no units
        			// or rounding are added here.
        			valueEL.addCDATA(data[0]);
        			log.info("getHumidity end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取光照传感器数据
	 */
	public String getLight(String message) {
		// Shared pattern with the tag "light" and a single returned value.
		log.info("getLight start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getLight".
		if(!new Authority().checkAuth("getLight")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getLight end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				// Parse failure is logged at error level and reported; the request text was
				// already logged at info on entry.
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getLight end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getLight end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Reads with the tag "light".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"light");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getLight end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry only, returned as received.
        			valueEL.addCDATA(data[0]);
        			log.info("getLight end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取磁场传感器数据
	 */
	public String getMagneticField(String message) {
		// Shared pattern; like acceleration and color, the field reading has three components.
		log.info("getMagneticField start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getMagneticField".
		if(!new Authority().checkAuth("getMagneticField")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getMagneticField end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getMagneticField end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getMagneticField end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Reads with the tag "magneticfield".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"magneticfield");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getMagneticField end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Three comma-joined components, for example {"12","-3","40"} gives
        			// "12,-3,40"; fewer than three entries would throw
        			// ArrayIndexOutOfBoundsException.
        			valueEL.addCDATA(data[0] + "," + data[1] + "," + data[2]);
        			log.info("getMagneticField end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取数码管
	 */
	public String getOrSetDigitron(String message) {
		// Reads or sets the display, chosen by operationType: "1" reads it, "2" writes
		// operationContent to it.
		log.info("getOrSetDigitron start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getOrSetDigitron" covers both the read and the write.
		if(!new Authority().checkAuth("getOrSetDigitron")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getOrSetDigitron end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getOrSetDigitron end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			// Besides deviceId, operationType must be present and non-empty, and a write ("2")
			// needs a non-null operationContent. An empty operationContent passes this test and
			// then makes Double.valueOf throw NumberFormatException. The conditions are evaluated
			// left to right, so each equals call runs only after its null test.
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("") || sensor.getOperationType() == null || sensor.getOperationType().equals("")
					|| (sensor.getOperationType().equals("2") && sensor.getOperationContent() == null)){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getOrSetDigitron end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Read branch; the tag "digitaldisplay" selects the device.
				if(sensor.getOperationType().equals("1")){
					String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"digitaldisplay");
	        		// A failed read still returns early with "connection fail", unlike the write
	        		// branch, which always reaches the common end.
	        		if(data == null){
	        			successEL.addText("false");
	            		valueEL.addCDATA("connection fail");
	            		log.info("getOrSetDigitron end ----- return : " + doc.asXML());
	            		return doc.asXML();
	        		} else {
	        			successEL.addText("true");
	        			// No return here: control falls through to the shared log-and-return
	        			// below, which both branches use.
	        			valueEL.addCDATA(data[0]);
	        		}
				} else if(sensor.getOperationType().equals("2")) {
					// operationContent is parsed as a double, so "12.5" becomes 12.5 and "abc"
					// throws NumberFormatException, which is not caught here; the port is passed
					// through Integer.valueOf before the call.
					boolean issuc = SensorComm.setLEDdisp(sensor.getIp(), Integer.valueOf(sensor.getPort()), sensor.getDeviceId(), Double.valueOf(sensor.getOperationContent()));
					// A write reports only success; value stays empty whichever way the write
					// went, with no reason text on failure.
					successEL.addText(issuc ? "true" : "false");
				}
				// Shared end for both branches; an operationType other than "1" or "2" also
				// reaches here, with success and value both left empty.
				log.info("getOrSetDigitron end ----- return : " + doc.asXML());
				return doc.asXML();
			}
		}
	}

	/**
	 * 获取马达驱动器数据
	 */
	public String getOrSetMotorDriver(String message) {
		// Reads or drives the motor by operationType; a drive needs two comma-separated integers
		// in operationContent.
		log.info("getOrSetMotorDriver start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getOrSetMotorDriver" covers both read and drive.
		if(!new Authority().checkAuth("getOrSetMotorDriver")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getOrSetMotorDriver end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getOrSetMotorDriver end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			// A drive ("2") needs operationContent with at least two parts after split(","):
			// "50,1" passes, "50" fails, and "50," also fails because split drops trailing empty
			// strings. ",1" passes with an empty first part, which then makes Integer.valueOf
			// throw NumberFormatException.
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("") || sensor.getOperationType() == null || sensor.getOperationType().equals("")
					|| (sensor.getOperationType().equals("2") && (sensor.getOperationContent() == null || sensor.getOperationContent().split(",").length < 2))){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getOrSetMotorDriver end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				if(sensor.getOperationType().equals("1")){
					// Read branch; the device tag is "motor".
					String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"motor");
	        		if(data == null){
	        			successEL.addText("false");
	            		valueEL.addCDATA("connection fail");
	            		log.info("getOrSetMotorDriver end ----- return : " + doc.asXML());
	            		return doc.asXML();
	        		} else {
	        			successEL.addText("true");
	        			// Two comma-joined entries, for example {"100","0"} gives "100,0"; the
	        			// array needs at least two entries.
	        			valueEL.addCDATA(data[0] + "," + data[1]);
	        		}
				} else if(sensor.getOperationType().equals("2")) {
					// Split again here because only the length was tested above; parts beyond the
					// second are ignored, so "50,1,9" drives with 50 and 1.
					String[] operationContent = sensor.getOperationContent().split(",");
					// Each part goes through Integer.valueOf, so " 50" with a space or "5.0"
					// throws NumberFormatException, which propagates out of this method.
					boolean issuc = SensorComm.DriveDCmotor(sensor.getIp(), Integer.valueOf(sensor.getPort()), sensor.getDeviceId(), Integer.valueOf(operationContent[0]), Integer.valueOf(operationContent[1]));
					// The boolean from DriveDCmotor becomes the success text; value stays empty
					// for a drive.
					successEL.addText(issuc ? "true" : "false");
				}
				// Shared end for both operation types; any other type leaves success and value
				// empty.
				log.info("getOrSetMotorDriver end ----- return : " + doc.asXML());
				return doc.asXML();
			}
		}
	}

	/**
	 * 获取开关数据
	 */
	public String getOrSetSwitch(String message) {
		// Reads or sets the switch by operationType; unlike the other getOrSet methods, a set
		// needs no operationContent check.
		log.info("getOrSetSwitch start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getOrSetSwitch".
		if(!new Authority().checkAuth("getOrSetSwitch")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getOrSetSwitch end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getOrSetSwitch end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			// Only deviceId and operationType are required; operationContent may be missing for
			// either type.
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("") || sensor.getOperationType() == null || sensor.getOperationType().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getOrSetSwitch end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				if(sensor.getOperationType().equals("1")){
					// Read branch with the tag "switch".
					String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"switch");
	        		if(data == null){
	        			successEL.addText("false");
	            		valueEL.addCDATA("connection fail");
	            		log.info("getOrSetSwitch end ----- return : " + doc.asXML());
	            		return doc.asXML();
	        		} else {
	        			successEL.addText("true");
	        			// The first entry is returned as-is, not converted to a boolean string the
	        			// way the fire or rain readers convert theirs.
	        			valueEL.addCDATA(data[0]);
	        		}
				} else if(sensor.getOperationType().equals("2")) {
					// "1".equals tolerates a null operationContent: "1" turns the switch on and
					// any other value, including null or "0", passes false.
					boolean issuc = SensorComm.TurnSwitch(sensor.getIp(), Integer.valueOf(sensor.getPort()), sensor.getDeviceId(), "1".equals(sensor.getOperationContent()));
					// success reflects TurnSwitch's result; value stays empty.
					successEL.addText(issuc ? "true" : "false");
				}
				// Shared end; an operationType other than "1" or "2" returns with both elements
				// empty.
				log.info("getOrSetSwitch end ----- return : " + doc.asXML());
				return doc.asXML();
			}
		}
	}

	/**
	 * 获取压力传感器数据
	 */
	public String getPressure(String message) {
		// Shared read pattern for pressure.
		log.info("getPressure start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getPressure".
		if(!new Authority().checkAuth("getPressure")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getPressure end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getPressure end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getPressure end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// The device tag "digitalpressure" differs from the method name.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"digitalpressure");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getPressure end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry only, unchanged.
        			valueEL.addCDATA(data[0]);
        			log.info("getPressure end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}


	/**
	 * 获取烟雾传感器数据
	 */
	public String getSmoke(String message) {
		// Shared read pattern for smoke.
		log.info("getSmoke start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getSmoke".
		if(!new Authority().checkAuth("getSmoke")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getSmoke end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getSmoke end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getSmoke end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Reads with the tag "smoke".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"smoke");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getSmoke end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Returns the raw first entry; it is not mapped to true or false.
        			valueEL.addCDATA(data[0]);
        			log.info("getSmoke end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}


	/**
	 * 获取温度传感器数据
	 */
	public String getTemperature(String message) {
		// Shared read pattern for temperature.
		log.info("getTemperature start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getTemperature".
		if(!new Authority().checkAuth("getTemperature")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getTemperature end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getTemperature end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getTemperature end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Reads with the tag "temperature".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"temperature");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getTemperature end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry returned verbatim; any scaling is left to SensorComm or the
        			// caller.
        			valueEL.addCDATA(data[0]);
        			log.info("getTemperature end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取超声波传感器数据
	 */
	public String getUltrasonic(String message) {
		// Shared read pattern for the ultrasonic device.
		log.info("getUltrasonic start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getUltrasonic".
		if(!new Authority().checkAuth("getUltrasonic")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getUltrasonic end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getUltrasonic end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getUltrasonic end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Reads with the tag "ultrasonic".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"ultrasonic");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getUltrasonic end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Single value returned as received.
        			valueEL.addCDATA(data[0]);
        			log.info("getUltrasonic end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取步进马达驱动器数据
	 */
	public String getOrSetDriveStepmotor(String message) {
		// Reads or drives the stepper motor; the validation and splitting match
		// getOrSetMotorDriver, only the tag and the SensorComm call differ.
		log.info("getOrSetDriveStepmotor start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getOrSetDriveStepmotor".
		if(!new Authority().checkAuth("getOrSetDriveStepmotor")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getOrSetDriveStepmotor end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getOrSetDriveStepmotor end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			// A drive needs at least two comma-separated parts: "200,1" passes, "200" and "200,"
			// fail, since split removes trailing empty strings.
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("") || sensor.getOperationType() == null || sensor.getOperationType().equals("")
					|| (sensor.getOperationType().equals("2") && (sensor.getOperationContent() == null || sensor.getOperationContent().split(",").length < 2))){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getOrSetDriveStepmotor end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				if(sensor.getOperationType().equals("1")){
					// Read branch with the tag "stepmotor".
					String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"stepmotor");
	        		if(data == null){
	        			successEL.addText("false");
	            		valueEL.addCDATA("connection fail");
	            		log.info("getOrSetDriveStepmotor end ----- return : " + doc.asXML());
	            		return doc.asXML();
	        		} else {
	        			successEL.addText("true");
	        			// Two entries joined, for example {"200","1"} gives "200,1".
	        			valueEL.addCDATA(data[0] + "," + data[1]);
	        		}
				} else if(sensor.getOperationType().equals("2")) {
					// Re-splits operationContent; only the first two parts are used.
					String[] operationContent = sensor.getOperationContent().split(",");
					// Both parts must parse as int, otherwise Integer.valueOf throws
					// NumberFormatException, which this method does not catch.
					boolean issuc = SensorComm.DriveStepmotor(sensor.getIp(), Integer.valueOf(sensor.getPort()), sensor.getDeviceId(), Integer.valueOf(operationContent[0]), Integer.valueOf(operationContent[1]));
					successEL.addText(issuc ? "true" : "false");
				}
				// Common end for both branches and for any other operationType, which leaves the
				// response elements empty.
				log.info("getOrSetDriveStepmotor end ----- return : " + doc.asXML());
				return doc.asXML();
			}
		}
	}

	/**
	 * 获取火焰传感器数据
	 */
	public String getFire(String message) {
		// Shared read pattern; the reading is turned into a boolean string.
		log.info("getFire start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getFire".
		if(!new Authority().checkAuth("getFire")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getFire end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getFire end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getFire end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Reads with the tag "fire".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"fire");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getFire end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// "1" becomes "true"; every other first entry, "0" included, becomes "false".
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getFire end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取反射开关数据
	 */
	public String getIrreflect(String message) {
		// Shared read pattern with a boolean result.
		log.info("getIrreflect start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getIrreflect".
		if(!new Authority().checkAuth("getIrreflect")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getIrreflect end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getIrreflect end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getIrreflect end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Reads with the tag "irreflect", which matches the method name.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"irreflect");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getIrreflect end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Same "1" to "true", anything else to "false" mapping as the other detector
        			// readers.
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getIrreflect end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取RF125K数据
	 */
	public String getRF125K(String message) {
		// Shared read pattern; the card data is returned as one string.
		log.info("getRF125K start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getRF125K".
		if(!new Authority().checkAuth("getRF125K")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getRF125K end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getRF125K end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getRF125K end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// The device tag is "rfid125", not the method's suffix.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"rfid125");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getRF125K end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry returned unchanged; no reformatting of the card data happens
        			// here.
        			valueEL.addCDATA(data[0]);
        			log.info("getRF125K end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取RF1356M数据
	 */
	public String getRF1356M(String message) {
		// Shared read pattern for the second card reader.
		log.info("getRF1356M start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getRF1356M".
		if(!new Authority().checkAuth("getRF1356M")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getRF1356M end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getRF1356M end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getRF1356M end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// The device tag is "rfid1356".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"rfid1356");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getRF1356M end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Returns the first entry as SensorComm produced it.
        			valueEL.addCDATA(data[0]);
        			log.info("getRF1356M end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取雨滴传感器数据
	 */
	public String getRain(String message) {
		// Shared read pattern with a boolean result.
		log.info("getRain start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getRain".
		if(!new Authority().checkAuth("getRain")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getRain end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getRain end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getRain end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Reads with the tag "rain".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"rain");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getRain end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// "1" gives "true", any other value "false".
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getRain end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取振动传感器数据
	 */
	public String getShake(String message) {
		// Shared read pattern with a boolean result.
		log.info("getShake start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getShake".
		if(!new Authority().checkAuth("getShake")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getShake end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getShake end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getShake end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// The device tag "vibration" does not match the method name.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"vibration");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getShake end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Maps "1" to "true" and everything else to "false".
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getShake end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取声音传感器数据
	 */
	public String getSound(String message) {
		// Shared read pattern with a boolean result.
		log.info("getSound start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getSound".
		if(!new Authority().checkAuth("getSound")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getSound end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getSound end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getSound end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Reads with the tag "sound".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"sound");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getSound end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Boolean mapping as in the other detectors; a null first entry would throw
        			// NullPointerException.
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getSound end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取触碰传感器数据
	 */
	public String getTouchkeys(String message) {
		// Shared read pattern with a boolean result.
		log.info("getTouchkeys start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getTouchkeys".
		if(!new Authority().checkAuth("getTouchkeys")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getTouchkeys end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getTouchkeys end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getTouchkeys end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// The device tag is the singular "touchkey".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"touchkey");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getTouchkeys end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// "1" gives "true", any other entry "false".
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getTouchkeys end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * 获取CO2传感器数据
	 */
	public String getCO2(String message) {
		// Shared read pattern for carbon dioxide.
		log.info("getCO2 start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// Permission key "getCO2".
		if(!new Authority().checkAuth("getCO2")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getCO2 end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getCO2 end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getCO2 end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// The device tag is "carbondioxide".
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"carbondioxide");
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getCO2 end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry returned unchanged.
        			valueEL.addCDATA(data[0]);
        			log.info("getCO2 end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Same flow as the one-argument getAcceleration, but clientIP is forwarded to getSensorData as
	 * a sixth argument; the permission key, checks and response format are identical, and clientIP
	 * is neither checked nor logged here.
	 */
	public String getAcceleration(String message,String clientIP) {
		log.info("getAcceleration start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		// The permission check ignores clientIP; it uses the same key as the one-argument
		// overload.
		if(!new Authority().checkAuth("getAcceleration")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getAcceleration end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getAcceleration end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			// deviceId remains the only required field in this overload.
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getAcceleration end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// The only difference from the one-argument version: clientIP is passed as the
				// final argument.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"acceleration",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getAcceleration end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Three comma-joined entries, as in the one-argument overload.
        			valueEL.addCDATA(data[0] + "," + data[1] + "," + data[2]);
        			log.info("getAcceleration end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Color read with clientIP forwarded to SensorComm; otherwise identical to the one-argument
	 * getColor.
	 */
	public String getColor(String message,String clientIP) {
		log.info("getColor start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getColor")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getColor end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getColor end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getColor end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "color" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"color",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getColor end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Requires at least three entries, joined with commas.
        			valueEL.addCDATA(data[0] + "," + data[1] + "," + data[2]);
        			log.info("getColor end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Combustible gas read with clientIP forwarded.
	 */
	public String getCombustibleGas(String message,String clientIP) {
		log.info("getCombustibleGas start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getCombustibleGas")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getCombustibleGas end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getCombustibleGas end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getCombustibleGas end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "combustiblegas" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"combustiblegas",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getCombustibleGas end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry only.
        			valueEL.addCDATA(data[0]);
        			log.info("getCombustibleGas end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Presence read with clientIP forwarded; the result is mapped to a boolean string.
	 */
	public String getHumanBodyInduction(String message,String clientIP) {
		log.info("getHumanBodyInduction start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getHumanBodyInduction")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getHumanBodyInduction end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getHumanBodyInduction end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getHumanBodyInduction end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "humanbodyinfrared" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"humanbodyinfrared",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getHumanBodyInduction end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// "1" gives "true", any other value "false".
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getHumanBodyInduction end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Humidity read with clientIP forwarded.
	 */
	public String getHumidity(String message,String clientIP) {
		log.info("getHumidity start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getHumidity")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getHumidity end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getHumidity end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getHumidity end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "humidity" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"humidity",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getHumidity end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry unchanged.
        			valueEL.addCDATA(data[0]);
        			log.info("getHumidity end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Light read with clientIP forwarded.
	 */
	public String getLight(String message,String clientIP) {
		log.info("getLight start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getLight")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getLight end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getLight end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getLight end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "light" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"light",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getLight end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry unchanged.
        			valueEL.addCDATA(data[0]);
        			log.info("getLight end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Magnetic field read with clientIP forwarded.
	 */
	public String getMagneticField(String message,String clientIP) {
		log.info("getMagneticField start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getMagneticField")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getMagneticField end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getMagneticField end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getMagneticField end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "magneticfield" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"magneticfield",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getMagneticField end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Three comma-joined components.
        			valueEL.addCDATA(data[0] + "," + data[1] + "," + data[2]);
        			log.info("getMagneticField end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Display read or write; clientIP reaches only the read call, and setLEDdisp gets the same
	 * arguments as in the one-argument overload.
	 */
	public String getOrSetDigitron(String message,String clientIP) {
		log.info("getOrSetDigitron start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getOrSetDigitron")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getOrSetDigitron end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getOrSetDigitron end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			// Same completeness rules: deviceId and operationType required, and a non-null
			// operationContent for a write.
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("") || sensor.getOperationType() == null || sensor.getOperationType().equals("")
					|| (sensor.getOperationType().equals("2") && sensor.getOperationContent() == null)){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getOrSetDigitron end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				if(sensor.getOperationType().equals("1")){
					// Read with tag "digitaldisplay" and clientIP.
					String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"digitaldisplay",clientIP);
	        		if(data == null){
	        			successEL.addText("false");
	            		valueEL.addCDATA("connection fail");
	            		log.info("getOrSetDigitron end ----- return : " + doc.asXML());
	            		return doc.asXML();
	        		} else {
	        			successEL.addText("true");
	        			// Falls through to the common end rather than returning here.
	        			valueEL.addCDATA(data[0]);
	        		}
				} else if(sensor.getOperationType().equals("2")) {
					// No clientIP in this call; operationContent must parse as a double or
					// NumberFormatException escapes.
					boolean issuc = SensorComm.setLEDdisp(sensor.getIp(), Integer.valueOf(sensor.getPort()), sensor.getDeviceId(), Double.valueOf(sensor.getOperationContent()));
					successEL.addText(issuc ? "true" : "false");
				}
				// Shared end; an unknown operationType leaves both elements empty.
				log.info("getOrSetDigitron end ----- return : " + doc.asXML());
				return doc.asXML();
			}
		}
	}

	/**
	 * Motor read or drive; clientIP goes only to the read, and DriveDCmotor receives the same
	 * arguments as in the one-argument overload.
	 */
	public String getOrSetMotorDriver(String message,String clientIP) {
		log.info("getOrSetMotorDriver start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getOrSetMotorDriver")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getOrSetMotorDriver end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getOrSetMotorDriver end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			// A drive needs at least two parts after split(","), with the same handling of
			// trailing commas as before.
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("") || sensor.getOperationType() == null || sensor.getOperationType().equals("")
					|| (sensor.getOperationType().equals("2") && (sensor.getOperationContent() == null || sensor.getOperationContent().split(",").length < 2))){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getOrSetMotorDriver end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				if(sensor.getOperationType().equals("1")){
					// Read with tag "motor" and clientIP.
					String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"motor",clientIP);
	        		if(data == null){
	        			successEL.addText("false");
	            		valueEL.addCDATA("connection fail");
	            		log.info("getOrSetMotorDriver end ----- return : " + doc.asXML());
	            		return doc.asXML();
	        		} else {
	        			successEL.addText("true");
	        			// Two comma-joined entries.
	        			valueEL.addCDATA(data[0] + "," + data[1]);
	        		}
				} else if(sensor.getOperationType().equals("2")) {
					// Only the first two parts are used.
					String[] operationContent = sensor.getOperationContent().split(",");
					// Both parts must be valid ints, otherwise Integer.valueOf throws
					// NumberFormatException.
					boolean issuc = SensorComm.DriveDCmotor(sensor.getIp(), Integer.valueOf(sensor.getPort()), sensor.getDeviceId(), Integer.valueOf(operationContent[0]), Integer.valueOf(operationContent[1]));
					successEL.addText(issuc ? "true" : "false");
				}
				// Common end for both branches.
				log.info("getOrSetMotorDriver end ----- return : " + doc.asXML());
				return doc.asXML();
			}
		}
	}

	/**
	 * Switch read or set; clientIP is used only by the read.
	 */
	public String getOrSetSwitch(String message,String clientIP) {
		log.info("getOrSetSwitch start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getOrSetSwitch")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getOrSetSwitch end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getOrSetSwitch end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			// No operationContent requirement, as in the one-argument getOrSetSwitch.
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("") || sensor.getOperationType() == null || sensor.getOperationType().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getOrSetSwitch end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				if(sensor.getOperationType().equals("1")){
					// Read with tag "switch" and clientIP.
					String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"switch",clientIP);
	        		if(data == null){
	        			successEL.addText("false");
	            		valueEL.addCDATA("connection fail");
	            		log.info("getOrSetSwitch end ----- return : " + doc.asXML());
	            		return doc.asXML();
	        		} else {
	        			successEL.addText("true");
	        			// Raw first entry, not mapped to a boolean string.
	        			valueEL.addCDATA(data[0]);
	        		}
				} else if(sensor.getOperationType().equals("2")) {
					// A null or non-"1" operationContent passes false; "1" passes true.
					boolean issuc = SensorComm.TurnSwitch(sensor.getIp(), Integer.valueOf(sensor.getPort()), sensor.getDeviceId(), "1".equals(sensor.getOperationContent()));
					successEL.addText(issuc ? "true" : "false");
				}
				// Common end; other operation types return empty elements.
				log.info("getOrSetSwitch end ----- return : " + doc.asXML());
				return doc.asXML();
			}
		}
	}

	/**
	 * Pressure read with clientIP forwarded.
	 */
	public String getPressure(String message,String clientIP) {
		log.info("getPressure start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getPressure")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getPressure end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getPressure end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getPressure end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "digitalpressure" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"digitalpressure",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getPressure end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry unchanged.
        			valueEL.addCDATA(data[0]);
        			log.info("getPressure end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Smoke read with clientIP forwarded.
	 */
	public String getSmoke(String message,String clientIP) {
		log.info("getSmoke start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getSmoke")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getSmoke end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getSmoke end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getSmoke end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "smoke" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"smoke",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getSmoke end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry unchanged.
        			valueEL.addCDATA(data[0]);
        			log.info("getSmoke end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Temperature read with clientIP forwarded.
	 */
	public String getTemperature(String message,String clientIP) {
		log.info("getTemperature start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getTemperature")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getTemperature end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getTemperature end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getTemperature end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "temperature" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"temperature",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getTemperature end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry unchanged.
        			valueEL.addCDATA(data[0]);
        			log.info("getTemperature end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Ultrasonic read with clientIP forwarded.
	 */
	public String getUltrasonic(String message,String clientIP) {
		log.info("getUltrasonic start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getUltrasonic")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getUltrasonic end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getUltrasonic end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getUltrasonic end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "ultrasonic" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"ultrasonic",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getUltrasonic end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry unchanged.
        			valueEL.addCDATA(data[0]);
        			log.info("getUltrasonic end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Stepper read or drive; clientIP reaches only the read call.
	 */
	public String getOrSetDriveStepmotor(String message,String clientIP) {
		log.info("getOrSetDriveStepmotor start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getOrSetDriveStepmotor")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getOrSetDriveStepmotor end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getOrSetDriveStepmotor end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			// A drive needs two comma-separated parts, for example "200,1".
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("") || sensor.getOperationType() == null || sensor.getOperationType().equals("")
					|| (sensor.getOperationType().equals("2") && (sensor.getOperationContent() == null || sensor.getOperationContent().split(",").length < 2))){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getOrSetDriveStepmotor end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				if(sensor.getOperationType().equals("1")){
					// Read with tag "stepmotor" and clientIP.
					String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"stepmotor",clientIP);
	        		if(data == null){
	        			successEL.addText("false");
	            		valueEL.addCDATA("connection fail");
	            		log.info("getOrSetDriveStepmotor end ----- return : " + doc.asXML());
	            		return doc.asXML();
	        		} else {
	        			successEL.addText("true");
	        			// Two comma-joined entries.
	        			valueEL.addCDATA(data[0] + "," + data[1]);
	        		}
				} else if(sensor.getOperationType().equals("2")) {
					// Parts beyond the second are ignored.
					String[] operationContent = sensor.getOperationContent().split(",");
					// No clientIP here; both parts are parsed with Integer.valueOf.
					boolean issuc = SensorComm.DriveStepmotor(sensor.getIp(), Integer.valueOf(sensor.getPort()), sensor.getDeviceId(), Integer.valueOf(operationContent[0]), Integer.valueOf(operationContent[1]));
					successEL.addText(issuc ? "true" : "false");
				}
				// Common end for both branches and for any other type.
				log.info("getOrSetDriveStepmotor end ----- return : " + doc.asXML());
				return doc.asXML();
			}
		}
	}

	/**
	 * Flame read with clientIP forwarded, mapped to a boolean string.
	 */
	public String getFire(String message,String clientIP) {
		log.info("getFire start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getFire")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getFire end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getFire end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getFire end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "fire" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"fire",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getFire end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// "1" gives "true", anything else "false".
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getFire end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Reflect read with clientIP forwarded.
	 */
	public String getIrreflect(String message,String clientIP) {
		log.info("getIrreflect start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getIrreflect")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getIrreflect end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getIrreflect end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getIrreflect end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "irreflect" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"irreflect",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getIrreflect end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Boolean mapping of the first entry.
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getIrreflect end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Card read with clientIP forwarded.
	 */
	public String getRF125K(String message,String clientIP) {
		log.info("getRF125K start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getRF125K")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getRF125K end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getRF125K end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getRF125K end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "rfid125" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"rfid125",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getRF125K end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry unchanged.
        			valueEL.addCDATA(data[0]);
        			log.info("getRF125K end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Second card reader with clientIP forwarded.
	 */
	public String getRF1356M(String message,String clientIP) {
		log.info("getRF1356M start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getRF1356M")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getRF1356M end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getRF1356M end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getRF1356M end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "rfid1356" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"rfid1356",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getRF1356M end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry unchanged.
        			valueEL.addCDATA(data[0]);
        			log.info("getRF1356M end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Rain read with clientIP forwarded.
	 */
	public String getRain(String message,String clientIP) {
		log.info("getRain start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getRain")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getRain end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getRain end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getRain end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "rain" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"rain",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getRain end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Boolean mapping: "1" gives "true".
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getRain end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Vibration read with clientIP forwarded.
	 */
	public String getShake(String message,String clientIP) {
		log.info("getShake start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getShake")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getShake end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getShake end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getShake end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "vibration" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"vibration",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getShake end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Boolean mapping of the first entry.
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getShake end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Sound read with clientIP forwarded.
	 */
	public String getSound(String message,String clientIP) {
		log.info("getSound start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getSound")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getSound end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getSound end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getSound end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "sound" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"sound",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getSound end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// "1" gives "true", anything else "false".
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getSound end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Touch read with clientIP forwarded.
	 */
	public String getTouchkeys(String message,String clientIP) {
		log.info("getTouchkeys start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getTouchkeys")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getTouchkeys end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getTouchkeys end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getTouchkeys end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "touchkey" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"touchkey",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getTouchkeys end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// Boolean mapping of the first entry.
        			valueEL.addCDATA(data[0].equals("1") ? "true" : "false");
        			log.info("getTouchkeys end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

	/**
	 * Carbon dioxide read with clientIP forwarded.
	 */
	public String getCO2(String message,String clientIP) {
		log.info("getCO2 start ----- message : " + message);
		Document doc = DocumentHelper.createDocument();
		Element returnEL = doc.addElement("return");
		Element successEL = returnEL.addElement("success");
		Element valueEL = returnEL.addElement("value");
		if(!new Authority().checkAuth("getCO2")){
			successEL.addText("false");
    		valueEL.addCDATA("this method is not avalible");
    		log.info("getCO2 end ----- return : " + doc.asXML());
    		return doc.asXML();
		} else {
			Sensor sensor = null;
			try {
				sensor = new XmlUtil().xmlToBean(message, Sensor.class);
			} catch (JAXBException e) {
				log.error("xmlToBean error! " + e.getMessage());
				successEL.addText("false");
	    		valueEL.addCDATA("message in is not correct");
	    		log.info("getCO2 end ----- return : " + doc.asXML());
	    		return doc.asXML();
			}
			
			if(sensor.getDeviceId() == null || sensor.getDeviceId().equals("")){
				successEL.addText("false");
        		valueEL.addCDATA("message in is not complete");
        		log.info("getCO2 end ----- return : " + doc.asXML());
        		return doc.asXML();
			} else {
				// Tag "carbondioxide" plus clientIP.
				String[] data = SensorComm.getSensorData(sensor.getIp(), sensor.getPort(), sensor.getDeviceId(),"carbondioxide",clientIP);
        		if(data == null){
        			successEL.addText("false");
            		valueEL.addCDATA("connection fail");
            		log.info("getCO2 end ----- return : " + doc.asXML());
            		return doc.asXML();
        		} else {
        			successEL.addText("true");
        			// First entry unchanged; as in every reader, a null array has already returned
        			// "connection fail" above.
        			valueEL.addCDATA(data[0]);
        			log.info("getCO2 end ----- return : " + doc.asXML());
    				return doc.asXML();
        		}
			}
		}
	}

}

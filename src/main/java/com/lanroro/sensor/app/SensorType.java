/*
 * Maps sensor kinds to one-byte type codes and turns raw sensor payloads into display strings. A
 * caller resolves a kind name to its code with getBytebyStringtype, which looks it up
 * case-insensitively in the shared name table. It then passes that code and the payload bytes to
 * getSensorData, which picks a decoding by code and returns one to three strings. Multi-byte
 * integers in payloads are read low byte first.
 */
package com.lanroro.sensor.app;

import java.util.HashMap;
import java.util.Map;

public class SensorType {
    /**
     *  tcpsocket sensor data types
     */
	public static final byte TEMPERATURE = 0x10;//temperature
	public static final byte HUMIDITY = 0x11;
	public static final byte LIGHT = 0x12;//light
	public static final byte COMBUSTIBLEGAS = 0x13;//combustiblegas
	public static final byte HUMANBODYINFRARED = 0x14;//humanbodyinfrared
	public static final byte ACCELERATION = 0x15;//acceleration
	public static final byte DIGITALPRESSURE = 0x16;//digitalpressure
	public static final byte RFID = 0x17;//rfid
	public static final byte RFID125 = 0x28;//125KHz rfid ID
	public static final byte RFID1356 = 0x29;//13.56MHz rfid ID + Money
	public static final byte SWITCH = 0x18;//switch
	public static final byte MOTORDRIVE = 0x19;//motor
	public static final byte CARBONDIOXIDE = 0x1a;//carbondioxide
	public static final byte TEMPERATUREANDHUMIDITY = 0x1b;//temperatureandhumidity
	public static final byte COLOR = 0x1c;//color
	public static final byte SMOKE = 0x1d;//smoke
	public static final byte ULTRASONIC = 0x1e;//ultrasonic
	public static final byte DIGITALTUBEDISPLAY = 0x1f;//digitaltubedisplay
	public static final byte MAGNETICFIELD = 0x20;//magneticfield
	public static final byte STEPMOTOR = 0x21;//step motor
	public static final byte IRREFLECT = 0x22;//irreflect
	public static final byte TOUCHKEYS = 0x23;//touchkeys
	public static final byte SOUND = 0x24;//sound
	public static final byte RAINDROP = 0x25;//raindrop
	public static final byte FIRE = 0x26;//fire
	public static final byte VIBRATION = 0x27;//vibration
	
	/**
	 * Keys are lower-case names. "led" and "digitaldisplay" both map to DIGITALTUBEDISPLAY.
	 */
	@SuppressWarnings("serial")
    public final static HashMap<String, Byte> map = new HashMap<String, Byte>() {
		{
    		// Some keys differ from the constant names ("rain", "touchkey", "motor"), and
    		// TEMPERATUREANDHUMIDITY has no key, so that code can't be reached by name.
    		put("temperature", TEMPERATURE);
    		put("humidity", HUMIDITY);
    		put("light", LIGHT);
    		put("combustiblegas", COMBUSTIBLEGAS);
    		put("color", COLOR);
    		put("digitalpressure", DIGITALPRESSURE);
    		
    		put("digitaldisplay", DIGITALTUBEDISPLAY);
    		put("led", DIGITALTUBEDISPLAY);
    		put("magneticfield", MAGNETICFIELD);
    		put("motor", MOTORDRIVE);
    		put("stepmotor", STEPMOTOR);
    		put("smoke", SMOKE);
    		put("carbondioxide", CARBONDIOXIDE);
    		put("humanbodyinfrared", HUMANBODYINFRARED);
    		put("rfid", RFID);
    		put("switch", SWITCH);
    		put("ultrasonic", ULTRASONIC);
    		put("acceleration", ACCELERATION);
    		put("rain", RAINDROP);
    		put("fire", FIRE);
    		put("vibration", VIBRATION);
    		put("touchkey", TOUCHKEYS);
    		put("irreflect", IRREFLECT);
    		put("sound", SOUND);
    		put("rfid1356", RFID1356);
    		put("rfid125", RFID125);
		}
    };
	
	/**
	 * Lower-cases the name and scans every entry for an equal key. An unknown name returns 0x00,
	 * which no constant uses, and a null name throws NullPointerException from toLowerCase.
	 * Example: "Light" becomes "light" and returns 0x12.
	 */
	public static byte getBytebyStringtype(String sType) {
		String result = sType.toLowerCase();
		for(Map.Entry<String, Byte> entry: map.entrySet()){
			if(entry.getKey().equals(result)){
				return entry.getValue();
			}
		}
		return 0x00;
	}
    
    /**
     * Each branch reads fixed payload positions, so a payload shorter than its branch needs throws
     * ArrayIndexOutOfBoundsException. Every branch assigns result, so null is never returned.
     */
    public static String[] getSensorData(byte type, byte[] payload) {
    	String[] result = null;
    	switch  (type) {
    	case TEMPERATURE:
    	case HUMIDITY:
    		// The whole part comes from byte 1 and the hundredths from byte 0, both read as signed
    		// bytes: payload {50, 25} gives 25 + 0.50 = 25.5.
    		float fTmp = payload[1];
    		fTmp += payload[0] / 100.0;
    		result = new String[1];
    		result[0] = String.valueOf(fTmp);
    		break;
    	case LIGHT:
    	case COMBUSTIBLEGAS:
    	case DIGITALPRESSURE:
    	case CARBONDIOXIDE:
    	case HUMANBODYINFRARED:
    	case SMOKE:
    	case ULTRASONIC:
    		// Builds an unsigned 32-bit value. The long cast on the top byte keeps results above
    		// 0x7FFFFFFF positive. Example: {0x10, 0x27, 0x00, 0x00} gives 0x2710 = 10000.
    		long getValue = (long) (0xff & payload[3]) << 24 | (0xff & payload[2]) << 16 | (0xff & payload[1]) << 8 | (0xff & payload[0]);
    		result = new String[1];
    		result[0] = String.valueOf(getValue);
    		break;
    	case ACCELERATION:
    	case MAGNETICFIELD:
    		// Three signed 16-bit axes, where the signed high byte carries the sign: {0x2C, 0x01}
    		// gives 300 and {0xFF, 0xFF} gives -1.
    		short x = (short) (payload[1]<<8 | (payload[0] & 0xff));
    		short y = (short) (payload[3]<<8 | (payload[2] & 0xff));
    		short z = (short) (payload[5]<<8 | (payload[4] & 0xff));
    		result = new String[3];
    		result[0] = String.valueOf(x);
    		result[1] = String.valueOf(y);
    		result[2] = String.valueOf(z);
    		break;
    	case SWITCH:
    		String sstat = "";
    		// Only 0x01 reads as ON; any other first byte, including 0x00, reads as OFF.
    		if (payload[0] == 0x01)
    			sstat = "ON";
    		else
    			sstat = "OFF";
    		result = new String[1];
    		result[0] = sstat;
    		break;
    	case MOTORDRIVE:
    	case STEPMOTOR:
    		// State is the signed first byte. Speed is built from bytes 1 and 2 with a signed high
    		// byte, so {0x01, 0xE8, 0x03} gives state 1 and speed 1000.
    		int stat = payload[0];
    		int speed = (payload[2]<<8 | (payload[1] & 0xff));
    		result = new String[2];
    		result[0] = String.valueOf(stat);
    		result[1] = String.valueOf(speed);
    		break;
    	case COLOR:
    		result = new String[3];
    		// Each channel prints as a signed byte, so a raw 0xFF shows as -1.
    		result[0] = String.valueOf(payload[0]);
    		result[1] = String.valueOf(payload[1]);
    		result[2] = String.valueOf(payload[2]);
    		break;
    	case DIGITALTUBEDISPLAY:
    		// Bytes 2-3 form an unsigned whole part and bytes 0-1 an unsigned count of
    		// ten-thousandths: main 5 and sub 5000 give 5 + 5000 × 0.0001 = 5.5.
    		long mainNum = (0xff & payload[3]) << 8 | (0xff & payload[2]);
    		long subNum = (0xff & payload[1]) << 8 | (0xff & payload[0]);
    		double ledshow = mainNum + subNum * 0.0001;
    		result = new String[1];
    		result[0] = String.valueOf(ledshow);
    		break;
    	case IRREFLECT:
    		result = new String[1];
    		result[0] = String.valueOf(payload[0]);
    		break;
    	case TOUCHKEYS:
    		result = new String[1];
    		result[0] = String.valueOf(payload[0]);
    		break;
    	case SOUND:
    	case RAINDROP:
    	case FIRE:
    	case VIBRATION:
    		// Unsigned 16-bit value: {0xE8, 0x03} gives 1000.
    		int resp = (payload[0] & 0xff);
    		resp += (payload[1] & 0xff) << 8;
    		result = new String[1];
    		result[0] = String.valueOf(resp);
    		break;
		case RFID125:
		case RFID1356:
			//4 bytes for card id, 3 bytes for money
			byte[] cardid = new byte[]{payload[3], payload[2], payload[1], payload[0]}; 
			// The whole part of money is unsigned 16-bit from bytes 5-6; the next line adds byte 4
			// as signed hundredths. Bytes 5-6 {0x2C, 0x01} with byte 4 = 50 give 300 + 0.50 =
			// 300.5.
			int rfidmajor = (payload[6] & 0xff) << 8 | (payload[5] & 0xff);
    		double money = rfidmajor + payload[4] / 100.0;
    		result = new String[2];
    		// cardid holds bytes 3 down to 0, so the hex text starts with payload byte 3.
    		result[0] = Common.BytestoHexstring(cardid);
    		result[1] = String.valueOf(money);
    		break;
    	// Reached by any unlisted code, including RFID (0x17) and TEMPERATUREANDHUMIDITY (0x1b),
    	// which have constants but no decoding here.
    	default:
    		result = new String[1];
    		result[0] = "UNKNOWN DEVICE";
    		break;
    	}
        return result;
    }
    
    
}

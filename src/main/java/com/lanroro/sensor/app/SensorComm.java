/*
 * Offers one-call helpers that build a 29-byte SensorDataPacket, frame it, send it over a fresh
 * EthernetComm connection and close that connection. Reads send a capture request and decode the
 * single reply frame into strings; writes send a control or custom operation with a small payload
 * and report only whether the send succeeded. Text overloads map a sensor name to its type code
 * and parse the port before delegating to the numeric overloads.
 */
package com.lanroro.sensor.app;

public class SensorComm {

    public static String[] getSensorData(String ip,String port,String devID,String sensorType)
    {
        // A type code of 0 means the name was not recognised, so nothing is sent.
        byte sType=SensorType.getBytebyStringtype(sensorType);
        if(sType==0)
        {
            System.out.println("getSensorData: unknown Sensor Type,please re-confirm your sensortype name ");
            return null;
        }
        int sport;
        try{
             // A port that is not a number is reported and yields null instead of an exception.
             sport=Integer.valueOf(port);
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
            return null;
        }
        return getSensorData(ip,sport,devID,sType);
    }

    public static String[] getSensorData(String ip,String port,String devID,String sensorType,String clientIP)
    {
        byte sType=SensorType.getBytebyStringtype(sensorType);
        if(sType==0)
        {
            System.out.println("getSensorData: unknown Sensor Type,please re-confirm your sensortype name ");
            return null;
        }
        int sport;
        try{
             sport=Integer.valueOf(port);
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
            return null;
        }
        return getSensorData(ip,sport,devID,sType,clientIP);
    }

    public static  String[] getSensorData(String ip,int port,String devID,byte sensorType,String clientIP)
    {
        try {
            // clientIP goes into the packet's address field; null leaves those four bytes zero.
            SensorDataPacket cPacket = SensorDataPacket.CreatePacket(clientIP, devID, sensorType, SensorDataPacket.OperateCapture, null);
            if (cPacket == null)
            {
                System.out.println("getSensorData: could not get the created packet");
                return null;
            }
            byte[] data = cPacket.getPppPackage();

            EthernetComm com1 = new EthernetComm(ip, port);
            if (!com1.WriteData(data)) {
                com1.CloseDown();
                return null;
            }
            // If no frame arrives within the timeout, or it is shorter than 29 bytes,
            // PacketLoadFrom yields null and the catch block turns the failure into a null result.
            byte[] arr=com1.ReadOnePacket();
            com1.CloseDown();

            SensorDataPacket vPacket=SensorDataPacket.PacketLoadFrom(arr);
            return vPacket.getSensorValues();
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
            return null;
        }
    }

    public static  String[] getSensorData(String ip,int port,String devID,byte sensorType)
    {
        try {
            // Same exchange as the overload above but with no address in the packet.
            SensorDataPacket cPacket = SensorDataPacket.CreatePacket(null, devID, sensorType, SensorDataPacket.OperateCapture, null);
            if (cPacket == null)
            {
                System.out.println("getSensorData: could not get the created packet");
                return null;
            }
            byte[] data = cPacket.getPppPackage();

            EthernetComm com1 = new EthernetComm(ip, port);
            if (!com1.WriteData(data)) {
                com1.CloseDown();
                return null;
            }
            byte[] arr=com1.ReadOnePacket();
            com1.CloseDown();

            SensorDataPacket vPacket=SensorDataPacket.PacketLoadFrom(arr);
            return vPacket.getSensorValues();
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
            return null;
        }
    }

    public static  boolean setSensorData(byte sensorType,String ip,int port,String devID,byte[] data)
    {
        // The target address also goes into the packet's address field; success means only that
        // the bytes were written, since no reply is read.
        SensorDataPacket cPacket = SensorDataPacket.CreatePacket(ip, devID, sensorType, SensorDataPacket.OperateControl, data);
        if (cPacket == null)
        {
            System.out.println("getSensorData: could not get the created packet");
            return false;
        }
        byte[] pkt=cPacket.getPppPackage();

        boolean ret=true;
        EthernetComm com1 = new EthernetComm(ip, port);
        if (!com1.WriteData(pkt)) {
            ret=false;
        }
        com1.CloseDown();
        return ret;
    }

    public static  boolean setCustomData(byte sensorType,String ip,int port,String devID,byte[] data,int opermode)
    {
        // opermode is cut to its low byte and used directly as the operation code, which lets RFID
        // calls pass their charge or pay codes.
        SensorDataPacket cPacket = SensorDataPacket.CreatePacket(ip, devID, sensorType, (byte)(opermode&0xFF), data);
        if (cPacket == null)
        {
            System.out.println("getSensorData: could not get the created packet");
            return false;
        }
        byte[] pkt=cPacket.getPppPackage();

        boolean ret=true;
        EthernetComm com1 = new EthernetComm(ip, port);
        if (!com1.WriteData(pkt)) {
            ret=false;
        }
        com1.CloseDown();
        return ret;
    }

    public static boolean TurnSwitch(String ip,int port,String devID,boolean isTurnOn)
    {
        // The single payload byte is 1 to switch on and 3 to switch off.
        byte[] oper=new byte[1];
        if(isTurnOn)
            oper[0]=1;
        else
            oper[0]=3;
        return setSensorData(SensorType.SWITCH,ip,port,devID,oper);
    }

    public static boolean DriveDCmotor(String ip,int port,String devID,int status,int speed)
    {
        byte[] oper=new byte[3];
        // Payload is the status byte followed by speed as a 16-bit little-endian value; speed 300
        // gives 2C 01.
        oper[0]=(byte) (status&0xFF);
        oper[1]=(byte)(speed&0xFF);
        oper[2]=(byte)((speed>>8)&0xFF);
        return setSensorData(SensorType.MOTORDRIVE,ip,port,devID,oper);
    }

    public static boolean DriveStepmotor(String ip,int port,String devID,int status,int speed)
    {
        byte[] oper=new byte[3];
        // Same layout as the DC motor payload, sent with the stepper type code.
        oper[0]=(byte) (status&0xFF);
        oper[1]=(byte)(speed&0xFF);
        oper[2]=(byte)((speed>>8)&0xFF);
        return setSensorData(SensorType.STEPMOTOR,ip,port,devID,oper);
    }

    public static boolean setLEDdisp(String ip,int port,String devid,double show)
    {
        byte[] oper=new byte[4];
        // Splits the value into an integer part and four decimal digits, both little-endian
        // 16-bit: 12.3456 gives fraction 3456 (80 0D) and major 12 (0C 00).
        int fraction=(int)Math.round(show*10000);
        int major=fraction/10000;
        fraction=fraction%10000;
        oper[0]=(byte)(fraction&0xFF);
        oper[1]=(byte)((fraction>>8)&0xFF);
        oper[2]=(byte)(major&0xFF);
        oper[3]=(byte)((major>>8)&0xFF);
        return setSensorData(SensorType.DIGITALTUBEDISPLAY,ip,port,devid,oper);
    }

    public static boolean setRFIDdata(String ip,int port,String devid,int model,String cardID,double value) throws Exception
    {
        // The card id is hex text; its first four bytes are sent in reverse order, so "A1B2C3D4"
        // goes out as D4 C3 B2 A1.
        byte[] rfidbyte=Common.StringtoHexArray(cardID);
        if(rfidbyte.length<4)
            throw new Exception("INVALID RFID CARD NUMBER");
        byte[] oper=new byte[7];
        oper[0]=rfidbyte[3];
        oper[1]=rfidbyte[2];
        oper[2]=rfidbyte[1];
        oper[3]=rfidbyte[0];

        // Amount in hundredths split into whole units and remainder: 12.34 gives minor 34 (0x22)
        // and major 12 as 0C 00.
        int minor=(int)Math.round(value*100);
        int major=minor/100;
        minor=minor%100;
        oper[4]=(byte)(minor&0xFF);
        oper[5]=(byte)(major&0xFF);
        oper[6]=(byte)((major>>8)&0xFF);

        return setCustomData(SensorType.RFID,ip,port,devid,oper,model);
    }


    public static boolean ChargeRFID1356(String ip,int port,String devid,String Cardid,double value)
    {
        try
        {
            // Passes code 2 as the operation byte; any exception, including an invalid card
            // number, is printed and reported as false.
            return setRFIDdata(ip,port,devid,SensorDataPacket.OperateRfidCharge,Cardid,value);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean PayRFID1356(String ip,int port,String devid,String Cardid,double value)
    {
        try
        {
            // Same as charging but with operation code 3.
            return setRFIDdata(ip,port,devid,SensorDataPacket.OperateRfidPay,Cardid,value);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
    }




    public static void main(String[] args) {
            // Reads the light sensor of device 03 on port 51000, taking the gateway address from
            // the first argument when one is given.
            String[] values=SensorComm.getSensorData(args.length>0?args[0]:"192.168.1.235", "51000", "03", "light",null);
            System.out.println(values==null?"no reading":String.join(",",values));
    }
}

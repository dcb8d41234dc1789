/*
 * Holds one fixed 29-byte sensor packet and the byte offsets of its fields: a 6-byte device id,
 * sensor type, operation code, payload length, an 8-byte payload, a 4-byte address and a final
 * checksum byte. CreatePacket fills a blank packet in a set order, ending with the checksum so it
 * covers every field written before it, and getPppPackage frames it for sending. PacketLoadFrom
 * wraps a received frame, unpacking it when it carries 0x7E tags, so the getters and
 * getSensorValues read fields at the same offsets.
 */
package com.lanroro.sensor.app;

public class SensorDataPacket {

    public final static int IPOFFSET=24;
    public final static int SUBIPOFFSET=4;
    public final static int DEVICEIDOFFSET=6;
    public final static int DEVICETYPEOFFSET=12;
    public final static int OPERBYTEOFFSET=13;
    public final static int PAYLOADLENGTHOFFSET=14;
    public final static int DATAPAYLOADOFFSET=16;
    public final static int PAYLOADMAXSIZE=8;
    public final static int CRCOFFSET=28;
    public final static int PACKETMAXLENGTH=29;

    public final static byte OperateCapture=1;
    public final static byte OperateQuery=2;
    public final static byte OperateControl=3;

    /**
     * These reuse the numeric values of OperateQuery and OperateControl and go into the same
     * operation byte.
     */
    public final static byte OperateRfidCharge=2;
    public final static byte OperateRfidPay=3;


    public byte getOperateType() {
        return Packet[OPERBYTEOFFSET];
    }

    private void setOperateType(byte operateType) {
        Packet[OPERBYTEOFFSET] = operateType;
    }

    private void setSensorType(byte sensorType) {
        Packet[DEVICETYPEOFFSET] = sensorType;
    }

    public byte getSensorType()
    {
        return Packet[DEVICETYPEOFFSET];
    }

    public String getIp()
    {
        return String.format("%d.%d.%d.%d",Packet[IPOFFSET]&0xFF,Packet[IPOFFSET+1]&0xFF,Packet[IPOFFSET+2]&0xFF,Packet[IPOFFSET+3]&0xFF);
    }

    public String getDeviceID()
    {
        long devid=0;
        for(int i=0;i<6;i++)
        {
             // Reads the six id bytes as a little-endian number and prints it in decimal, while
             // setDeviceID parses hex, so an id set as "1A" reads back as "26".
             devid=devid+((long)(Packet[DEVICEIDOFFSET+i]&0xFF)<<(8*i));
        }
        return String.valueOf(devid);
    }

    private boolean setIP(String ip)
    {
        boolean ret=false;
        // A null address is accepted and leaves the four address bytes zero.
        if(ip==null)
            return true;

        String[] strIP=ip.split("\\.");
        if(strIP.length!=4)
            return ret;

        try {
            for (int i = 0; i < strIP.length; i++) {
                // Each part is narrowed to a byte, so 192 is stored as 0xC0; text that is not a
                // number makes the method return false.
                Packet[IPOFFSET + i] = Integer.valueOf(strIP[i]).byteValue();
            }
            ret = true;
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
            ret=false;
        }

        return ret;
    }

    private boolean setDeviceID(String devid)
    {
        long idevid=0;
        try {
            idevid = Long.valueOf(devid, 16);
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return false;
        }

         for(int i=0;i<6;i++)
         {
             Packet[DEVICEIDOFFSET+i]=(byte)((idevid>>(8*i))&0xFF) ;
         }
         return true;
    }


    private SensorDataPacket(byte[] dpacket)
    {
        if(dpacket==null) {
            Packet = new byte[PACKETMAXLENGTH];
            //初始化后默认数据内容为8字节
            Packet[PAYLOADLENGTHOFFSET]=PAYLOADMAXSIZE;
        }
        else
        {
            if(dpacket[0]==PppParse.PackageTag&&dpacket[dpacket.length-1]==PppParse.PackageTag)
            {
                // Only the unpacked content is kept; an unframed array is used as the packet
                // directly, without copying.
                Packet=PppParse.getUnpackage(dpacket);
            }
            else
                Packet=dpacket;
        }
    }

    public String[] getSensorValues()
    {
        byte[] tpkt=new byte[PAYLOADMAXSIZE];
        System.arraycopy(Packet,DATAPAYLOADOFFSET,tpkt,0,PAYLOADMAXSIZE);
        return SensorType.getSensorData(getSensorType(),tpkt);
    }

    public static SensorDataPacket CreatePacket(String ip,String devid,byte sensorType,byte OperateType,Object Payload)
    {
        SensorDataPacket pkt=new SensorDataPacket(null);
        if(!pkt.setIP(ip))
            return null;

        if(!pkt.setDeviceID(devid))
            return null;

        pkt.setOperateType(OperateType);
        pkt.setSensorType(sensorType);

        pkt.SetPayloadData(Payload);
        pkt.FillCrcCheck();
        return pkt;

    }

    public static SensorDataPacket PacketLoadFrom(byte[] DataGram)
    {
        if(DataGram==null)
            return null;
        if(DataGram.length<SensorDataPacket.PACKETMAXLENGTH)
            return null;

        return new SensorDataPacket(DataGram);
    }

    private void SetPayloadData(Object payload)
    {
        if(payload==null)
            return;

        // A boxed Byte writes one byte; a byte[] writes up to 8 bytes and ignores the rest; any
        // other type leaves the payload zero. The length field stays 8 either way.
        if(payload.getClass().getName().indexOf("Byte")>=0)
        {
            Packet[DATAPAYLOADOFFSET]=(byte)payload;
        }
        else if(payload.getClass().getName().indexOf("[B")>=0)
        {
            byte[] pay=(byte[])payload;
            int maxCopycnt=pay.length>PAYLOADMAXSIZE?PAYLOADMAXSIZE:pay.length;
            for(int i=0;i<maxCopycnt;i++)
            {
                Packet[DATAPAYLOADOFFSET+i]=pay[i];
            }
        }
    }

    private void FillCrcCheck()
    {
        //校验字节为前面所有字节之和的补码
        int nCrc=0;
        for(int i=0;i<SensorDataPacket.CRCOFFSET;i++)
        {
            nCrc=nCrc+Packet[i];
        }

        // The checksum makes all 29 bytes sum to zero modulo 256: a sum of 0x1F5 gives 0x0B.
        byte crc=(byte)(((~nCrc)+1)&0xFF);
        Packet[SensorDataPacket.CRCOFFSET]=crc;
    }

    public byte[] GetPacket()
    {
        return Packet;
    }

    public byte[] getPppPackage()
    {
        return PppParse.getPppPackage(Packet);
    }

    private byte[] Packet;
}

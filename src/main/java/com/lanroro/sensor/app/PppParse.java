/*
 * Frames a datagram for the wire and removes that framing: the packed form starts and ends with
 * 0x7E, and bytes that would clash with the tags become 0x7D followed by a changed byte.
 * SensorDataPacket packs its 29-byte packet here before sending and unpacks received frames here.
 */
package com.lanroro.sensor.app;

public class PppParse {

    public static final byte PackageTag=0x7E;
    public static final byte EscapeTag=0x7D;
    public static final byte EscapeMask=32;


    /**
     * 获取组包后的数据包
     *
     * @param dataGram  数据报
     * @return   组包后数据，异常时返回null;
     */
    public static byte[] getPppPackage(byte[] dataGram){
        if(dataGram==null)
        {
            return null;
        }

        /**
         * 首字节和尾字节填充7E，封装内部的数据需要转义，
         * 其中7E和7D分别按7D 5E和7D 5D的方式传输。
         */
        byte[] tpPackage=new byte[dataGram.length*2+2];
        // The buffer is twice the input plus two, so a datagram in which every byte needs escaping
        // still fits; icnt tracks how much is used.
        int icnt=0;
        tpPackage[icnt++]=PackageTag;
        for(int i=0;i<dataGram.length;i++)
        {
            //低于32的字节按异或0x20的方式转义
            if(dataGram[i]<EscapeMask)
            {
                // Compared as signed values, bytes 0x80 to 0xFF also count as below 32 and are
                // escaped; 0x05 goes out as 7D 25.
                tpPackage[icnt++]=EscapeTag;
                tpPackage[icnt++]=(byte)(dataGram[i]^EscapeMask);
            }
            //等于7E和7D的字节按减去0x20的方式转义
            else if(dataGram[i]==PackageTag||dataGram[i]==EscapeTag)
            {
                tpPackage[icnt++]=EscapeTag;
                // Subtracting 0x20 equals XOR here, so 7E becomes 7D 5E and 7D becomes 7D 5D, and
                // getUnpackage's XOR restores both.
                tpPackage[icnt++]=(byte) (dataGram[i]-EscapeMask);
            }
            else
            {
                tpPackage[icnt++]=dataGram[i];
            }
        }
        tpPackage[icnt++]=PackageTag;

        byte[] result=new byte[icnt];
        for(int i=0;i<icnt;i++)
        {
            result[i]=tpPackage[i];
        }
        return result;
    }


    /**
     * 去除组包后的数据包信息
     *
     * @param packedDataGram   组包后的数据报
     * @return             组包前的数据报
     */
    public static byte[] getUnpackage(byte[] packedDataGram)
    {
        byte[] temp=new byte[packedDataGram.length];
        //判断第一个字节和最后一个字节是否等于0x7E
        if(packedDataGram[0]==PackageTag&&packedDataGram[packedDataGram.length-1]==PackageTag)
        {
            //跳过首字节标志
            int iCount=1;
            int icnt=0;
            while(iCount<packedDataGram.length-1)
            {
                if(packedDataGram[iCount]==EscapeTag)
                {
                    // The escape byte is skipped and the next byte is XORed with 0x20, so 7D 5E
                    // decodes to 7E.
                    iCount++;
                    temp[icnt++]=(byte)(packedDataGram[iCount++] ^ EscapeMask);
                }
                else
                {
                    temp[icnt++]=packedDataGram[iCount++];
                }
            }
            if(icnt==0)
                return null;

            byte[] parseDat=new byte[icnt];
            for(int i=0;i<icnt;i++)
            {
                parseDat[i]=temp[i];
            }
            return parseDat;
        }
        return null;
    }





}

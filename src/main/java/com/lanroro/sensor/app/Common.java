/*
 * Converts between hexadecimal text and byte arrays; the sensor layer uses the text-to-bytes
 * direction to turn card numbers into bytes.
 */
package com.lanroro.sensor.app;

public class Common {

    public static byte[] StringtoHexArray(String hexstring)
    {
        if(hexstring==null||hexstring.trim().length()==0)
            return null;
        hexstring=hexstring.toUpperCase();
        // Odd-length input gets a leading zero, so "ABC" becomes "0ABC" and yields {0x0A, 0xBC}.
        if(hexstring.length()%2==1)
            hexstring="0"+hexstring;
        char[] arrayChar=hexstring.toCharArray();
        byte[] arrayByte=new byte[hexstring.length()/2];
        for(int i=0;i<arrayByte.length;i++)
        {
            arrayByte[i]=(byte)((ChartoByte(arrayChar[i*2])<<4)|(ChartoByte(arrayChar[i*2+1])));
        }
        return arrayByte;
    }


    public static byte ChartoByte(char c)
    {
        return (byte)"0123456789ABCDEF".indexOf(c);
    }

    public static String BytestoHexstring(byte[] by){
        StringBuilder sb = new StringBuilder("");
        if (by == null || by.length <= 0) {
            return null;
        }
        for (int i = 0; i < by.length; i++) {
            // Masking with 0xFF makes negative bytes print as two digits; 0x0A becomes "a" and is
            // padded to "0a", so the output is lowercase.
            int v = by[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }


}

/*
 * Wraps one TCP connection to a sensor gateway: the constructor connects, WriteData sends a framed
 * request, and ReadOnePacket polls the socket until one frame delimited by two 0x7E bytes has
 * arrived or about five seconds pass. Received bytes accumulate in a 2048-byte buffer whose fill
 * level is ReadCurPos; each poll appends what is available and tries to cut a frame from the
 * front. If connecting fails the socket stays null, and the other public methods then return null
 * or false or do nothing.
 */
package com.lanroro.sensor.app;

import java.io.IOException;
import java.net.Socket;

public class EthernetComm {
    private Socket socket;
    String ip;
    int Port;
    private byte[] RecvBuffer=new byte[2048];
    private int ReadCurPos=0;
    private byte[] OnePacket;
    private boolean IsReadPacket=false;
    public final static int MAX_TIMEOUT=5000;

    public EthernetComm(String sip,int sport)
    {
        ip=sip;
        Port=sport;
        try {
            socket = new Socket(ip, Port);
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
            socket=null;
        }
    }

    public byte[] ReadOnePacket()
    {
        if(socket==null)
            return null;

        int cAcumCycle=0;
        while(true)
        {
            ReadCurData();
            if(IsReadPacket)
                break;
            try {
                Thread.sleep(100);
                cAcumCycle++;
                // With 100 ms per cycle and a 5000 ms limit, the loop gives up after 50 sleeps.
                if(cAcumCycle*100>=MAX_TIMEOUT)
                {
                    break;
                }
            }
            catch (InterruptedException ex)
            {
                break;
            }
        }

        if(IsReadPacket)
            return OnePacket;
        else
            return null;
    }

    private void ReadCurData()
    {
        if(socket==null)
            return;

        try {
            int cnt=socket.getInputStream().available();
            // Caps the read at the free space after ReadCurPos so the array is never overrun.
            int room=RecvBuffer.length-ReadCurPos;
            if(cnt>room)
                cnt=room;
            if(cnt>0)
            {
                int nread=socket.getInputStream().read(RecvBuffer,ReadCurPos,cnt);
                if(nread>0)
                {
                    ReadCurPos=ReadCurPos+nread;
                    getOnePacket();
                }
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }

    }

    private boolean getOnePacket()
    {
        int iCurStart=-1;
        int iCurStop=-1;

        for(int i=0;i<ReadCurPos;i++)
        {
            // The first tag found opens the frame and the second closes it; any bytes before the
            // first tag are dropped together with the frame.
            if(RecvBuffer[i]==PppParse.PackageTag)
            {
                if(iCurStart==-1)
                    iCurStart=i;
                else if(iCurStop==-1)
                {
                    iCurStop=i;
                    break;
                }
            }
        }

        // Example: buffer 7E 01 02 7E 09 with ReadCurPos 5 gives the frame 7E 01 02 7E, leaves
        // length 1, moves 09 to index 0 and sets ReadCurPos to 1.
        if(iCurStop!=-1)
        {
            OnePacket=new byte[iCurStop-iCurStart+1];
            System.arraycopy(RecvBuffer,iCurStart,OnePacket,0,OnePacket.length);
            int length=ReadCurPos-iCurStop-1;
            //清空接收缓冲区以接收下一个数据报
            for(int i=0;i<=iCurStop;i++)
                RecvBuffer[i]=0;
            if(length>0)
            {
                for(int i=0;i<length;i++)
                    RecvBuffer[i]=RecvBuffer[iCurStop+1+i];
            }
            ReadCurPos=length;
            IsReadPacket=true;
            return true;
        }
        return false;
    }

    public void CloseDown()
    {
        if(socket!=null) {
            try {
                socket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public boolean WriteData(byte[] arr)
    {
        if(socket==null)
            return  false;

        try
        {
            socket.getOutputStream().write(arr);
            socket.getOutputStream().flush();

            Thread.sleep(100);
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
            return  false;
        }
        return true;
    }
}

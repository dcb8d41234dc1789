/*
 * Keeps a fixed whitelist of 24 operation names, filled in the constructor, and answers whether a
 * given name is in it; each instance builds its own list, so checks share no state.
 */
package com.lanroro.sensor.app;

import java.util.ArrayList;

public class Authority {
    ArrayList<String> methodList =new ArrayList<String>();
   public Authority(){
       methodList.add("getAcceleration");
       methodList.add("getHumidity");
       methodList.add("getTemperature");
       methodList.add("getLight");
       methodList.add("getOrSetSwitch");
       methodList.add("getOrSetDigitron");
       methodList.add("getPressure");
       methodList.add("getColor");
       methodList.add("getCombustibleGas");
       methodList.add("getSmoke");
       methodList.add("getMagneticField");
       methodList.add("getOrSetMotorDriver");
       methodList.add("getUltrasonic");
       methodList.add("getHumanBodyInduction");
       methodList.add("getOrSetDriveStepmotor");
       methodList.add("getCO2");
       methodList.add("getFire");
       methodList.add("getIrreflect");
       methodList.add("getRF125K");
       methodList.add("getRF1356M");
       methodList.add("getRain");
       methodList.add("getShake");
       methodList.add("getSound");
       methodList.add("getTouchkeys");
   }

    /**
     * Matches with an exact, case-sensitive equals against the list; a null argument gives false
     * because no entry is null.
     */
    public boolean checkAuth(String method){
       return methodList.contains(method);
   }
}

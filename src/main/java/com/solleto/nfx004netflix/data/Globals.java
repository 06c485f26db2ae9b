/*
 * Holds static, mutable state shared app-wide: a string session map, a notification id, and eight
 * rotation codes.
 */
package com.solleto.nfx004netflix.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Globals
{
    public static Map<String,String> SESSION = new HashMap<String,String>();
    public static int NOTIFICATION_ID = 40;
    /**
     * Double-brace initialization fills an anonymous ArrayList subclass in the listed order, C1R1
     * through C1R8.
     */
    public static ArrayList<String> rotations =  new ArrayList<String>(){{add("C1R1"); add("C1R2"); add("C1R3"); add("C1R4"); add("C1R5"); add("C1R6"); add("C1R7"); add("C1R8");}};



}

/*
 * Static charge hook taking an amount string and an int code; its body does nothing with them.
 */
package com.jalvavel.gm.jy;

public class JavaClass {

    public static void charge(String chargeNum,int func) {
    }
}

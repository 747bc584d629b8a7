/*
 * Holds the shared preferences key that flags the app's first launch.
 */
package com.welvino.popaws.constant;

public class AppConstants {

    /**
     * SharePreference是否是第一次进入app
     */
    public static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";
}

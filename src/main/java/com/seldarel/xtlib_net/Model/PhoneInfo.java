package com.seldarel.xtlib_net.Model;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * This phone's own number and carrier, as the SIM reports them.
 */
public class PhoneInfo {

    private TelephonyManager telephonyManager;

    public PhoneInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The SIM's own number, or null when it is unknown or not readable.
     */
    public String getNativePhoneNumber() {
        if (telephonyManager == null) {
            return null;
        }
        try {
            return telephonyManager.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 中国移动 / 中国联通 / 中国电信 by the SIM operator, else the operator name the SIM gives.
     */
    public String getProvidersName() {
        if (telephonyManager == null) {
            return "";
        }
        String operator = telephonyManager.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007")) {
                return "中国移动";
            } else if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
                return "中国联通";
            } else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
                return "中国电信";
            }
        }
        String name = telephonyManager.getSimOperatorName();
        return name == null ? "" : name;
    }
}

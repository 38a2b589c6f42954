package com.pridezo.platformemp.common.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * The device's Wi-Fi MAC address, sent in the mac-addr request header.
 */
public class MacAddressUtil {

    /**
     * The MAC of the wlan0 interface as "aa:bb:cc:dd:ee:ff", or "" when it can't be read (the
     * header value must not be null).
     */
    public static String getMac(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    if (text.length() > 0) {
                        text.append(':');
                    }
                    text.append(String.format("%02x", b & 0xff));
                }
                return text.toString();
            }
        } catch (Exception e) {
            TLog.e("MacAddressUtil.getMac: " + e);
        }
        return "";
    }
}

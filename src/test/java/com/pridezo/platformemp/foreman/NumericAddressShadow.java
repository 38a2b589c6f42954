package com.pridezo.platformemp.foreman;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric InetAddresses.isNumericAddress answers true for a host name that resolves (the
 * stand-in's hosts file), so the OSS SDK takes https://images.platform.example for an IP and
 * refuses it. This answers as a device does: true only for an IPv4 or IPv6 literal.
 */
@Implements(android.net.InetAddresses.class)
public class NumericAddressShadow {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.matches("\\[?[0-9a-fA-F:.]*:[0-9a-fA-F:.]*\\]?");
    }
}

package com.pridezo.platformemp.support;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow of libcore's InetAddressUtils resolves any name, so under the hosts
 * file every stand-in host counts as a numeric address and the OSS SDK refuses the https endpoint
 * images.platform.example ("endpoint should not be format with https://ip"). This one takes only
 * IPv4/IPv6 literals as numeric, as the platform does. Use with @Config(shadows = ...).
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class LiteralAddressShadow {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !(address.matches("[0-9.]+") || address.contains(":"))) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}

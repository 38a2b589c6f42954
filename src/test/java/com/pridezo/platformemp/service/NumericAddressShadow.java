package com.pridezo.platformemp.service;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric, InetAddresses.isNumericAddress also answers true for a host name that the JVM
 * resolves (the test run maps the stand-in's names to a loopback address), so the OSS SDK takes the
 * stand-in's image host for an IP and refuses it. This answers as Android does: literals only.
 */
@Implements(InetAddresses.class)
public class NumericAddressShadow {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
    }
}

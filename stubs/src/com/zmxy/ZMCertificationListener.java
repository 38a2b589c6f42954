// Stand-in for the ZM certification SDK's ZMCertificationListener (com.zmxy), which no package
// registry serves. The identity-verification service is not rebuilt.
package com.zmxy;

/**
 * Told how a certification ended.
 */
public interface ZMCertificationListener {

    void onFinish(boolean isCanceled, boolean succeeded, int code);
}

package com.pridezo.platformemp;

/**
 * Custom permission strings, each prefixed with the application ID com.pridezo.platformemp; renaming
 * the package does not update them.
 */
public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.pridezo.platformemp.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.pridezo.platformemp.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.pridezo.platformemp.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.pridezo.platformemp.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.pridezo.platformemp.permission.PUSH_WRITE_PROVIDER";

    }
}

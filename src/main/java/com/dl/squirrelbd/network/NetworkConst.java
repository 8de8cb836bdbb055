/*
 * Error codes, timeout and text encoding shared by the request classes.
 */
package com.dl.squirrelbd.network;

public class NetworkConst {
    // network error code
    public final static int UNKOWN_ERR_CODE = 10000;
    public final static int NETWORK_ERROR_CODE = 10001;
    /**
     * Used both as the timeout in milliseconds and as the TimeoutError code.
     */
    public final static int TIME_OUT = 60000;

    public final static int SESSION_INVALID_CODE = 101;
    public final static int AUTH_FAILURE_ERROR_CODE = 102;
    public final static int SERVER_ERROR_CODE = 103;
    public final static int PARSE_ERROR_CODE = 104;
    public final static int NO_CONNECTION_ERROR_CODE = 105;

    public final static String DEFAULT_ENCODING = "UTF-8";

}

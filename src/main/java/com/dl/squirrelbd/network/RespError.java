package com.dl.squirrelbd.network;

/**
 * Error handed to every listener: the server's or the transport's message with its code.
 */
public class RespError extends Exception {

    private final int code;

    public RespError(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

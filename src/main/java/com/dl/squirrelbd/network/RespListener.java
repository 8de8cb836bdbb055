/*
 * Receives either a successful body as text or a RespError.
 */
package com.dl.squirrelbd.network;

public interface RespListener {

    void onSuccessResponse(String response);

    void onErrorResponse(RespError error);
}

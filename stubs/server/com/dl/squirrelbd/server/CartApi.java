/*
 * Backend replacement: the endpoints of one area of the app (see Backend).
 */
package com.dl.squirrelbd.server;

class CartApi {

    static void register(Backend b) {
    }
}

/*
 * Mutable holder for one parsed poll message, filled from SID and Body.
 */
package com.lenovo.lsf.push.net.handler;

class PushMessage {

    String sid;
    String body;
}

/*
 * Chain-of-responsibility link: a handler processes a request and holds a successor.
 */
package com.lenovo.lsf.sdac;

public interface Handler {
    public void handleRequest();
    public void setSuccessor(Handler handler);
    public Handler getSuccessor();
}

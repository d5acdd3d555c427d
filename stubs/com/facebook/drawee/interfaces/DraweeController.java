package com.facebook.drawee.interfaces;

/** Stand-in for Fresco's DraweeController (see com.facebook.drawee.backends.pipeline.Fresco). */
public interface DraweeController {
}

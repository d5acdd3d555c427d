package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

/** Stand-in for Fresco's ControllerListener (see com.facebook.drawee.backends.pipeline.Fresco). */
public interface ControllerListener<INFO> {

    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);
}

package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

/** Stand-in for Fresco's BaseControllerListener: empty callbacks for subclasses to override. */
public class BaseControllerListener<INFO> implements ControllerListener<INFO> {

    @Override
    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
    }
}

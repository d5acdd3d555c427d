package com.facebook.imagepipeline.animated.base;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for Fresco's animated drawable (a GIF): it shows the first frame, keeps the running
 * state of start()/stop(), and getDuration() is the GIF's total frame time in ms.
 */
public class AbstractAnimatedDrawable extends BitmapDrawable implements Animatable {

    private final int duration;
    private boolean running;

    public AbstractAnimatedDrawable(Resources res, Bitmap firstFrame, int duration) {
        super(res, firstFrame);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}

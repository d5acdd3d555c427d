package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Stand-in for Fresco's controller builder (see {@link Fresco}): the source (setUri or
 * setImageRequest), the listener and auto-play go into the controller that build() returns.
 */
public class PipelineDraweeControllerBuilder {

    private Uri uri;
    private ControllerListener listener;
    private boolean autoPlay;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest request) {
        this.uri = request.getSourceUri();
        return this;
    }

    /** Fresco reuses the old controller's resources; here each controller loads afresh. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener listener) {
        this.listener = listener;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public DraweeController build() {
        return new PipelineDraweeController(uri, listener, autoPlay);
    }
}

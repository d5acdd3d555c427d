package com.facebook.drawee.backends.pipeline;

/**
 * Stand-in for Fresco (com.facebook.fresco), whose aars need support-v4 23 and Android-only native
 * libraries. Written from its callers (MainActivityShop, welcome/AdvertActivity):
 * Fresco.newDraweeControllerBuilder() ... build(), then SimpleDraweeView.setController(controller).
 * The images are loaded through Universal Image Loader (see PipelineDraweeControllerBuilder).
 */
public class Fresco {

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}

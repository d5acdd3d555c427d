package com.facebook.imagepipeline.common;

/**
 * Stand-in for Fresco's ImageDecodeOptions (see ImageRequestBuilder). A preview frame of an animated
 * image is what the stand-in shows anyway (the first frame), so the option changes nothing.
 */
public class ImageDecodeOptions {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setDecodePreviewFrame(boolean decodePreviewFrame) {
            return this;
        }

        public ImageDecodeOptions build() {
            return new ImageDecodeOptions();
        }
    }
}

package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ImageDecodeOptions;

/**
 * Stand-in for Fresco's ImageRequestBuilder. The decode options (a preview frame of an animated
 * image) change nothing here: the first frame is what is shown anyway.
 */
public class ImageRequestBuilder {

    private final Uri uri;

    private ImageRequestBuilder(Uri uri) {
        this.uri = uri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setImageDecodeOptions(ImageDecodeOptions options) {
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(uri);
    }
}

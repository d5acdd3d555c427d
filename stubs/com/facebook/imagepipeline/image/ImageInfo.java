package com.facebook.imagepipeline.image;

/** Stand-in for Fresco's ImageInfo: handed to onFinalImageSet once the image is set. */
public interface ImageInfo {
}

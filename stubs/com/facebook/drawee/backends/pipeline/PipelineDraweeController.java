package com.facebook.drawee.backends.pipeline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.animated.base.AbstractAnimatedDrawable;
import com.facebook.imagepipeline.image.ImageInfo;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Fresco's pipeline controller (see {@link Fresco}). When a SimpleDraweeView takes it,
 * it fetches the URI with Universal Image Loader's downloader (http, file, content; Fresco's
 * asset://pkg/path as UIL's assets://path) on a worker thread, decodes it, and on the main thread
 * sets the image and calls the listener's onFinalImageSet (onFailure if it cannot). An animated GIF
 * gives an AbstractAnimatedDrawable (first frame, total duration), started when auto-play is on.
 */
public class PipelineDraweeController implements DraweeController {

    private static int counter;

    private final Uri uri;
    private final ControllerListener listener;
    private final boolean autoPlay;
    private final String id;

    PipelineDraweeController(Uri uri, ControllerListener listener, boolean autoPlay) {
        this.uri = uri;
        this.listener = listener;
        this.autoPlay = autoPlay;
        synchronized (PipelineDraweeController.class) {
            this.id = "controller-" + (++counter);
        }
    }

    /** Called by SimpleDraweeView.setController. */
    public void attach(final ImageView view) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = fetch(view);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        throw new IOException("cannot decode " + uri);
                    }
                    int duration = gifDuration(data);
                    final Drawable drawable = duration >= 0
                            ? new AbstractAnimatedDrawable(view.getResources(), bitmap, duration)
                            : new BitmapDrawable(view.getResources(), bitmap);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageDrawable(drawable);
                            Animatable animatable = drawable instanceof Animatable ? (Animatable) drawable : null;
                            if (autoPlay && animatable != null) {
                                animatable.start();
                            }
                            if (listener != null) {
                                listener.onFinalImageSet(id, new ImageInfo() {
                                }, animatable);
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFailure(id, e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private byte[] fetch(ImageView view) throws IOException {
        if (uri == null) {
            throw new IOException("no image uri");
        }
        String u = uri.toString();
        if ("asset".equals(uri.getScheme())) {
            u = "assets://" + uri.getPath().substring(1);
        }
        InputStream in = new BaseImageDownloader(view.getContext().getApplicationContext()).getStream(u, null);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Total frame time (ms) of an animated GIF; -1 for anything else (a still image). */
    static int gifDuration(byte[] b) {
        if (b.length < 13 || b[0] != 'G' || b[1] != 'I' || b[2] != 'F') {
            return -1;
        }
        int p = 13 + colorTable(b[10]);
        int total = 0;
        int frames = 0;
        while (p < b.length) {
            int block = b[p++] & 0xff;
            if (block == 0x21 && p < b.length) {
                int label = b[p++] & 0xff;
                if (label == 0xF9 && p + 3 < b.length) {
                    total += ((b[p + 2] & 0xff) | (b[p + 3] & 0xff) << 8) * 10;
                }
                p = skipSubBlocks(b, p);
            } else if (block == 0x2C && p + 9 < b.length) {
                frames++;
                p += 9 + colorTable(b[p + 8]) + 1;
                p = skipSubBlocks(b, p);
            } else {
                break;
            }
        }
        return frames > 1 ? total : -1;
    }

    private static int colorTable(byte packed) {
        return (packed & 0x80) != 0 ? 3 * (1 << ((packed & 7) + 1)) : 0;
    }

    private static int skipSubBlocks(byte[] b, int p) {
        while (p < b.length) {
            int n = b[p++] & 0xff;
            if (n == 0) {
                break;
            }
            p += n;
        }
        return p;
    }
}

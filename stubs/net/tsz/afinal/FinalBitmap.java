package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for afinal's FinalBitmap (net.tsz.afinal), which no registry serves. Written from its
 * caller (ImageViewActivity): FinalBitmap.create(ctx).display(view, url). It hands the work on to
 * Universal Image Loader (initialised with its default configuration if the app has not done so).
 */
public class FinalBitmap {

    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FinalBitmap create(Context ctx) {
        return new FinalBitmap(ctx);
    }

    public void display(final View imageView, String uri) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        if (imageView instanceof ImageView) {
            loader.displayImage(uri, (ImageView) imageView);
        } else {
            loader.loadImage(uri, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    imageView.setBackgroundDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
                }
            });
        }
    }
}

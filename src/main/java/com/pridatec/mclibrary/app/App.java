/*
 * Application base class that keeps a static reference to itself and loads images with Glide into
 * ImageViews. URLs go through InternetInterface.serverUrl first, and the round and circle variants
 * add ShapeTransformation to the Glide request.
 */
package com.pridatec.mclibrary.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pridatec.mclibrary.utils.InternetInterface;

/**
 * Application 基类，图片加载（Glide）
 */
public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once the application starts; null before onCreate.
        instance = this;
    }

    public static void setImage(Context ctx, String url, ImageView view) {
        Glide.with(ctx).load(InternetInterface.serverUrl(url)).dontAnimate().into(view);
    }

    /**
     * 圆角图片
     */
    public static void setRoundImage(Context ctx, String url, ImageView view) {
        // A radius of 6 dp in pixels; for example a density of 2 gives 12 px.
        float radius = 6 * ctx.getResources().getDisplayMetrics().density;
        // CenterCrop runs first, so the corners are rounded on the cropped bitmap.
        Glide.with(ctx).load(InternetInterface.serverUrl(url))
                .transform(new CenterCrop(ctx), new ShapeTransformation(ctx, radius)).dontAnimate().into(view);
    }

    /**
     * 圆形图片
     */
    public static void setCircleImage(Context ctx, String url, ImageView view) {
        // A radius of 0 selects the circle mode of ShapeTransformation.
        Glide.with(ctx).load(InternetInterface.serverUrl(url))
                .transform(new ShapeTransformation(ctx, 0)).dontAnimate().into(view);
    }

    public static void setCircleImage(Context ctx, byte[] png, ImageView view) {
        // Loads image bytes held in memory instead of a URL.
        Glide.with(ctx).load(png).transform(new ShapeTransformation(ctx, 0)).dontAnimate().into(view);
    }

    /**
     * radius 为 0 时裁成圆形，否则为圆角
     */
    private static class ShapeTransformation extends BitmapTransformation {

        /**
         * In pixels; 0 means crop to a circle.
         */
        private final float radius;

        ShapeTransformation(Context ctx, float radius) {
            super(ctx);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
            int w = src.getWidth();
            int h = src.getHeight();
            Matrix matrix = new Matrix();
            if (radius == 0) {
                int size = Math.min(w, h);
                // Centres the largest square. Example: a 200×100 source gives size 100 and shifts
                // the image 50 px left.
                matrix.setTranslate(-(w - size) / 2f, -(h - size) / 2f);
                w = size;
                h = size;
            }
            // Glide's pool is tried first, and a new bitmap is created when it returns null.
            Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (out == null) {
                out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            // CLAMP is used because the circle or rounded rectangle never reaches past the bitmap.
            BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            Canvas canvas = new Canvas(out);
            if (radius == 0) {
                // The circle fills the square, with a diameter equal to its side.
                canvas.drawCircle(w / 2f, h / 2f, w / 2f, paint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            }
            return out;
        }

        @Override
        public String getId() {
            // Including the radius in the id keeps results with different radii apart in Glide's
            // cache.
            return "ShapeTransformation" + radius;
        }
    }
}

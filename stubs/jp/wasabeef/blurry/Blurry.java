// Stand-in for Blurry 2.x (jp.wasabeef.blurry; the served 4.0.1 has no listener API): blurs a
// bitmap (scaled down by the sampling factor, then box-blurred by the radius) and hands it on.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class Blurry {

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static class Composer {
        private final Context context;
        private int radius;
        private int sampling = 1;
        private boolean async;
        private ImageComposer.ImageComposerListener listener;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            this.sampling = sampling;
            return this;
        }

        public Composer async() {
            async = true;
            return this;
        }

        public Composer async(ImageComposer.ImageComposerListener listener) {
            async = true;
            this.listener = listener;
            return this;
        }

        public ImageComposer from(Bitmap bitmap) {
            return new ImageComposer(this, bitmap);
        }
    }

    public static class ImageComposer {
        private final Composer composer;
        private final Bitmap bitmap;

        public interface ImageComposerListener {
            void onImageReady(BitmapDrawable drawable);
        }

        ImageComposer(Composer composer, Bitmap bitmap) {
            this.composer = composer;
            this.bitmap = bitmap;
        }

        /** Without a listener the blurred image is shown in the target; with one, the listener gets it. */
        public void into(final ImageView target) {
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    final BitmapDrawable drawable = new BitmapDrawable(composer.context.getResources(),
                            blur(bitmap, composer.radius, composer.sampling));
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (composer.listener != null)
                                composer.listener.onImageReady(drawable);
                            else
                                target.setImageDrawable(drawable);
                        }
                    });
                }
            };
            if (composer.async)
                new Thread(task).start();
            else
                task.run();
        }
    }

    private static Bitmap blur(Bitmap source, int radius, int sampling) {
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        int[] pixels = new int[width * height];
        Bitmap.createScaledBitmap(source, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = boxBlur(pixels, width, height, radius, 1, width);
        pixels = boxBlur(pixels, height, width, radius, width, 1);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Averages each pixel with up to radius neighbours on each side along one direction. */
    private static int[] boxBlur(int[] in, int length, int lines, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = in[start + k * step];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    count++;
                }
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
        return out;
    }
}

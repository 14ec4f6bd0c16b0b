/*
 * Runs image loads on a shared thread pool and reports each result to a caller's Handler as a
 * Message that carries the URL and the bitmap in a Bundle. initialize() creates the pool and must
 * run before either start() overload, which wraps its arguments in a new instance and submits it.
 * The type value picks the path in run(): network with caching, network without caching, disk then
 * network, or disk only. Both download helpers read the whole body into memory, decode only the
 * bounds first, then decode the pixels with a sample size derived from those bounds.
 */
package com.syrotor.imageCache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.syrotor.activitys.SportQApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * This class encapsulates the retrieval of the image bitmap from a given url.
 * Instances of ImageRun are submitted to a {@link ThreadPoolExecutor} where they will
 * be started asynchronously.
 */
public class ImageRun implements Runnable {
    private static final int DEFAULT_POOL_SIZE = 3;
    /**
     * Bundle keys under which notifyImageLoaded stores the URL and the bitmap for the handler.
     */
    public static final String IMAGE_URL_EXTRA = "droidfu:extra_image_url";
    public static final String BITMAP_EXTRA = "droidfu:extra_bitmap";
    /**
     * Message.what for a delivered result; the disk-only path sends 1 instead when the disk has no
     * bitmap.
     */
    public static final int HANDLER_MESSAGE_ID = 0;

    private SportQImageLoader.ImageCache mCache;
    private Handler handler;
    private String imageUrl;
    /**
     * Selects the path in run(): 1, 2, 10, or anything else, including the 0 that the
     * three-argument constructor sets.
     */
    private int type;

    /**
     * Static, so every instance submits to the same pool; it is null until initialize() runs, and
     * start() would then throw NullPointerException.
     */
    private static ThreadPoolExecutor executor;

    public static void initialize() {
        // A cached pool creates threads as needed, so the number of concurrent downloads has no
        // cap.
        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    }
    
    private ImageRun(String imageUrl, SportQImageLoader.ImageCache cache, Handler handler,final int type) {
        this.imageUrl = imageUrl;
        this.handler = handler;
        this.mCache = cache;
        this.type = type;
    }
    
    private ImageRun(String imageUrl, SportQImageLoader.ImageCache cache, Handler handler) {
        this.imageUrl = imageUrl;
        this.handler = handler;
        this.mCache = cache;
        this.type = 0;
    }

    public static void start(String url, SportQImageLoader.ImageCache cache, Handler handler,final int type) {
        executor.submit(new ImageRun(url, cache, handler,type));
    }

    public static void start(String url, SportQImageLoader.ImageCache cache, Handler handler) {
        executor.submit(new ImageRun(url, cache, handler));
    }

    @Override
    public void run() {
        try {
            // Each task waits 100 ms before doing any work; an interrupt is only reported, and the
            // load still continues.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            SportQApplication.reortError(e, "ImageRun", "run");
        }

        try {
            // Type 1 downloads and caches the image. The bitmap is null if the download or decode
            // failed, and the message is sent either way.
            if (type == 1) {
                Bitmap bitmap = getRequestImg(imageUrl);
                notifyImageLoaded(imageUrl, bitmap, HANDLER_MESSAGE_ID);
            } else if (type == 2) {
                Bitmap bitmap = getRequestFilterImg(imageUrl);
                notifyImageLoaded(imageUrl, bitmap, HANDLER_MESSAGE_ID);
            } else if (type == 10) {
                Bitmap bitmap = mCache.readValueFromDisk(imageUrl);
                if (bitmap == null) {
                    bitmap = getRequestFilterImg(imageUrl);
                }
                notifyImageLoaded(imageUrl, bitmap, HANDLER_MESSAGE_ID);
            } else {
                // The default path never touches the network: a hit is sent with what 0, and a
                // miss with what 1 and a null bitmap.
                Bitmap bitmap = mCache.readValueFromDisk(imageUrl);
                if (bitmap != null) {
                    notifyImageLoaded(imageUrl, bitmap, HANDLER_MESSAGE_ID);
                } else {
                    notifyImageLoaded(imageUrl, bitmap, 1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.gc();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
        }
    }

    /**
     * Propagates a message to the given {@link Handler} instance about the loading state
     * of the bitmap for the given url.
     */
    public void notifyImageLoaded(String url, Bitmap bitmap, int msg) {
        // Runs on the pool thread; handler.sendMessage delivers the message on the thread that
        // owns the Handler's looper.
        Message message = new Message();
        message.what = msg;
        Bundle data = new Bundle();
        data.putString(IMAGE_URL_EXTRA, url);
        data.putParcelable(BITMAP_EXTRA, bitmap);
        message.setData(data);
        handler.sendMessage(message);
    }

    private Bitmap getRequestImg(String strUrl) {
        Bitmap mBitmap = null;
        // The rewritten URL is the one fetched and used as the cache key, while run() reports the
        // original imageUrl to the handler.
        strUrl = BitmapCache.checkImageUrl(strUrl);
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL imageUrl = new URL(strUrl);
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(imageUrl.openConnection());
            // Allows 30 seconds both for connecting and for each read.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);

            is = conn.getInputStream();
            if (is != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] swapStream = new byte[100];
                int rc = 0;
                // Copies the body into memory in 100-byte chunks so the same bytes can be decoded
                // twice, once for bounds and once for pixels.
                while ((rc = is.read(swapStream, 0, 100)) > 0) {
                    baos.write(swapStream, 0, rc);
                }
                byte[] data = baos.toByteArray();
                baos.close();

                BitmapFactory.Options localOptions = new BitmapFactory.Options();
                localOptions.inInputShareable = true;
                localOptions.inPurgeable = true;
                // This bounds-only pass fills outWidth and outHeight without allocating pixels.
                localOptions.inJustDecodeBounds = true;
                BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, localOptions);

                localOptions.inJustDecodeBounds = false;
                localOptions.inSampleSize = 1;

                // Images larger than 640 in both dimensions are halved, e.g. 1000x1000 decodes at
                // 500x500.
                if ((localOptions.outHeight > 640) && (localOptions.outWidth > 640)) {
                    localOptions.inSampleSize = 2;
                }

                int maxSize = 2048;
                // Height over 2048 is checked before width and replaces the earlier factor: 3000
                // high gives ceil(3000/2048.0)=2, and 800x5000 gets 2 from the 640 rule, then
                // width 5000 gives ceil(2.44)=3.
                if (localOptions.outHeight > maxSize) {
                    localOptions.inSampleSize = (int) Math.ceil(localOptions.outHeight / (float) maxSize);
                } else if (localOptions.outWidth > maxSize) {
                    localOptions.inSampleSize = (int) Math.ceil(localOptions.outWidth / (float) maxSize);
                }
                mBitmap = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, localOptions);
                if (mBitmap != null) {
                    // Only a successful decode is cached, and it is stored under the rewritten
                    // URL.
                    mCache.putBitmap(strUrl, mBitmap);
                }
            }
        } catch (Exception e) {
            // Any failure, including running out of memory, yields null; the finally block still
            // closes the stream and disconnects.
            System.gc();
            return null;
        } catch (OutOfMemoryError error) {
            System.gc();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return mBitmap;
    }

    /**
     * Downloads and decodes the image without caching it; images larger than 2048
     * are downsampled.
     */
    private Bitmap getRequestFilterImg(String strUrl) {
        Bitmap mBitmap = null;
        strUrl = BitmapCache.checkImageUrl(strUrl);
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL imageUrl = new URL(strUrl);
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(imageUrl.openConnection());
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);

            is = conn.getInputStream();
            if (is != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] swapStream = new byte[100];
                int rc = 0;
                while ((rc = is.read(swapStream, 0, 100)) > 0) {
                    baos.write(swapStream, 0, rc);
                }
                byte[] data = baos.toByteArray();
                baos.close();

                BitmapFactory.Options localOptions = new BitmapFactory.Options();
                localOptions.inInputShareable = true;
                localOptions.inPurgeable = true;
                localOptions.inJustDecodeBounds = true;
                BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, localOptions);

                localOptions.inJustDecodeBounds = false;
                localOptions.inSampleSize = 1;
                // Unlike getRequestImg, this has no 640 halving, so a 1000x1000 image decodes at
                // full size; only a side over 2048 is reduced, with height checked first.
                int maxSize = 2048;
                if (localOptions.outHeight > maxSize) {
                    localOptions.inSampleSize = (int) Math.ceil(localOptions.outHeight / (float) maxSize);
                } else if (localOptions.outWidth > maxSize) {
                    localOptions.inSampleSize = (int) Math.ceil(localOptions.outWidth / (float) maxSize);
                }
                mBitmap = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, localOptions);
            }
        } catch (Exception e) {
            // Errors other than out of memory return null without being reported.
            return null;
        } catch (OutOfMemoryError error) {
            SportQApplication.reortError(error, "ImageRun", "getRequestFilterImg");
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    SportQApplication.reortError(e, "ImageRun", "getRequestFilterImg");
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return mBitmap;
    }

    
}

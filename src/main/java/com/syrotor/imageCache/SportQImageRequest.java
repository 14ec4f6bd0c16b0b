/*
 * A Volley image request whose parsing decodes the response bytes into a Bitmap under a lock
 * shared by all instances, so only one decode of this class runs at a time. doParse reads the
 * bounds first, picks a sample size from them, then decodes the pixels. The maxWidth and maxHeight
 * given to the constructor go to the superclass but are not used by doParse. An out-of-memory
 * error during decoding becomes a ParseError response instead of propagating.
 */
package com.syrotor.imageCache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;
import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.LogUtils;

public class SportQImageRequest extends ImageRequest {

    public SportQImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, decodeConfig, errorListener);
    }
    /**
     * Static, so the lock spans every SportQImageRequest instance.
     */
    private static final Object sDecodeLock = new Object();

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // Serialize all decodes on a global lock.
        synchronized (sDecodeLock) {
            try {
                return doParse(response);
            } catch (OutOfMemoryError e) {
                SportQApplication.reortError(e, "SportQImageRequest", "parseNetworkResponse");
                // Logs the byte count of the body that failed to decode.
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                return Response.error(new ParseError(e));
            }
        }
    }

    /**
     * Decodes the response data, downsampling large images.
     */
    @SuppressLint("NewApi")
    private Response<Bitmap> doParse(NetworkResponse response) {
        byte[] data = response.data;
        Bitmap bitmap = null;


            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            localOptions.inInputShareable = true;
            localOptions.inPurgeable = true;
            localOptions.inJustDecodeBounds = true;
            BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, localOptions);

            localOptions.inJustDecodeBounds = false;
            localOptions.inSampleSize = 1;

            // Uses the same thresholds as ImageRun.getRequestImg: 1000x1000 gives sample size 2,
            // and a side over 2048 replaces it, height first, e.g. 4100 high gives
            // ceil(4100/2048.0)=3.
            if ((localOptions.outHeight > 640) && (localOptions.outWidth > 640)) {
                localOptions.inSampleSize = 2;
            }

            int maxSize = 2048;
            if (localOptions.outHeight > maxSize) {
                localOptions.inSampleSize = (int) Math.ceil(localOptions.outHeight / (float) maxSize);
            } else if (localOptions.outWidth > maxSize) {
                localOptions.inSampleSize = (int) Math.ceil(localOptions.outWidth / (float) maxSize);
            }
            bitmap = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, localOptions);
            // A null decode, such as for bytes that are not an image, becomes a ParseError.
            if (bitmap == null) {
                return Response.error(new ParseError());
            } else {
            	LogUtils.e("图片的大小是(getByteCount计算)：", String.valueOf((float) (bitmap.getByteCount() / 1024.0)) + "K");
                
                // The success response carries cache metadata parsed from the HTTP headers, so
                // Volley can cache the entry.
                return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
            }
    }

}

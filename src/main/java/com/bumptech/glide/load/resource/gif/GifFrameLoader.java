package com.bumptech.glide.load.resource.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.NullEncoder;

/**
 * Drives a frame animation for one decoder: at most one frame request is in flight, and each
 * finished frame becomes current and is passed to the callback.
 */
class GifFrameLoader {
    private DelayTarget current;
    private final GifDecoder decoder;
    private final Handler handler;
    private boolean isCleared;
    private boolean isLoadPending = false;
    private boolean isRunning = false;
    private GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> loadRequest;
    private final FrameCallback frameCallback;

    public GifFrameLoader(Context context, FrameCallback cb, GifDecoder decoder, int targetFrameWidth, int targetFrameHeight) {
        this(cb, decoder, null, buildRequest(context, decoder, targetFrameWidth, targetFrameHeight, Glide.get(context).getBitmapPool()));
    }

    GifFrameLoader(FrameCallback callback, GifDecoder gifDecoder, Handler handler, GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder) {
        // Without a supplied handler, messages go to a main-looper Handler handled by FrameLoaderCallback.
        Handler frameHandler = handler == null ? new Handler(Looper.getMainLooper(), new FrameLoaderCallback()) : handler;
        this.frameCallback = callback;
        this.decoder = gifDecoder;
        this.handler = frameHandler;
        this.loadRequest = requestBuilder;
    }

    private static GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> buildRequest(Context context, GifDecoder gifDecoder, int targetFrameWidth, int targetFrameHeight, BitmapPool bitmapPool) {
        GifFrameResourceDecoder frameResourceDecoder = new GifFrameResourceDecoder(bitmapPool);
        GifFrameModelLoader gifDecoderLoader = new GifFrameModelLoader();
        Encoder<GifDecoder> sourceEncoder = NullEncoder.get();
        return Glide.with(context).using(gifDecoderLoader, GifDecoder.class).load(gifDecoder).as(Bitmap.class).sourceEncoder(sourceEncoder).decoder(frameResourceDecoder).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(targetFrameWidth, targetFrameHeight);
    }

    private void loadNextFrame() {
        // isLoadPending is cleared only when a frame arrives in onFrameReady, so this never queues
        // a second request.
        if (this.isRunning && !this.isLoadPending) {
            this.isLoadPending = true;
            // The decoder is advanced before its delay is read. With uptime 1000 ms and delay 100,
            // the target time is 1100.
            this.decoder.advance();
            long targetTime = SystemClock.uptimeMillis() + this.decoder.getNextDelay();
            DelayTarget target = new DelayTarget(this.handler, this.decoder.getCurrentFrameIndex(), targetTime);
            this.loadRequest.signature(new FrameSignature()).into(target);
        }
    }

    public void start() {
        if (!this.isRunning) {
            this.isRunning = true;
            // Restarting after clear() resets isCleared, so arriving frames are shown again.
            this.isCleared = false;
            loadNextFrame();
        }
    }

    public void setFrameTransformation(Transformation<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        // transform returns a builder that replaces the stored request, so only later frames use it.
        this.loadRequest = this.loadRequest.transform(transformation);
    }

    void onFrameReady(DelayTarget delayTarget) {
        // After clear(), a late frame is posted back as MSG_CLEAR instead of becoming current.
        if (this.isCleared) {
            this.handler.obtainMessage(FrameLoaderCallback.MSG_CLEAR, delayTarget).sendToTarget();
            return;
        }
        DelayTarget previous = this.current;
        this.current = delayTarget;
        // The callback sees the new frame before the previous one is posted away.
        this.frameCallback.onFrameReady(delayTarget.index);
        if (previous != null) {
            this.handler.obtainMessage(FrameLoaderCallback.MSG_CLEAR, previous).sendToTarget();
        }
        // Cleared before scheduling so the next request can start. If stop() has ended the loop,
        // nothing is requested.
        this.isLoadPending = false;
        loadNextFrame();
    }

    public void stop() {
        // Only stops scheduling. A request already in flight still arrives through onFrameReady.
        this.isRunning = false;
    }

    public void clear() {
        stop();
        if (this.current != null) {
            Glide.clear(this.current);
            this.current = null;
        }
        // Set last so any frame still in flight is posted back rather than displayed.
        this.isCleared = true;
    }

    public Bitmap getCurrentFrame() {
        // Null before the first frame and after clear().
        return this.current != null ? this.current.getResource() : null;
    }
}

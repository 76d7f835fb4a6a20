package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.f_2;

/**
 * Drives a frame animation for one decoder: at most one frame request is in flight, and each
 * finished frame becomes current and is passed to the callback.
 */
class g {
    private i current;
    private final com.bumptech.glide.b.a_2 decoder;
    private final Handler handler;
    private boolean isCleared;
    private boolean isLoadPending = false;
    private boolean isRunning = false;
    private com.bumptech.glide.c_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> loadRequest;
    private final j frameCallback;

    public g(Context context, j cb, com.bumptech.glide.b.a_2 decoder, int targetFrameWidth, int targetFrameHeight) {
        this(cb, decoder, null, buildRequest(context, decoder, targetFrameWidth, targetFrameHeight, f_2.a(context).a()));
    }

    g(j callback, com.bumptech.glide.b.a_2 gifDecoder, Handler handler, com.bumptech.glide.c_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> requestBuilder) {
        // Without a supplied handler, messages go to a main-looper Handler handled by k.
        Handler frameHandler = handler == null ? new Handler(Looper.getMainLooper(), new k(this)) : handler;
        this.frameCallback = callback;
        this.decoder = gifDecoder;
        this.handler = frameHandler;
        this.loadRequest = requestBuilder;
    }

    private static com.bumptech.glide.c_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> buildRequest(Context context, com.bumptech.glide.b.a_2 gifDecoder, int targetFrameWidth, int targetFrameHeight, com.bumptech.glide.load.b.a.e_2 bitmapPool) {
        o transformation = new o(bitmapPool);
        m gifDecoderLoader = new m();
        com.bumptech.glide.load.b_2 signature = com.bumptech.glide.load.resource.a_2.b();
        return f_2.b(context).a(gifDecoderLoader, com.bumptech.glide.b.a_2.class).a(gifDecoder).a(Bitmap.class).b(signature).b(transformation).b(true).b(com.bumptech.glide.load.b.e_2.NONE).b(targetFrameWidth, targetFrameHeight);
    }

    private void loadNextFrame() {
        // isLoadPending is cleared only when a frame arrives in a(i), so this never queues a
        // second request.
        if (this.isRunning && !this.isLoadPending) {
            this.isLoadPending = true;
            // The decoder is advanced before its delay is read. With uptime 1000 ms and delay 100,
            // the target time is 1100.
            this.decoder.a();
            long targetTime = SystemClock.uptimeMillis() + this.decoder.b();
            i target = new i(this.handler, this.decoder.d(), targetTime);
            this.loadRequest.b(new l()).a(target);
        }
    }

    public void a() {
        if (!this.isRunning) {
            this.isRunning = true;
            // Restarting after c() resets isCleared, so arriving frames are shown again.
            this.isCleared = false;
            loadNextFrame();
        }
    }

    public void a(com.bumptech.glide.load.g<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        // c returns a builder that replaces the stored request, so only later frames use it.
        this.loadRequest = this.loadRequest.c(transformation);
    }

    void a(i delayTarget) {
        // After c(), a late frame is posted back as message 2 instead of becoming current.
        if (this.isCleared) {
            this.handler.obtainMessage(2, delayTarget).sendToTarget();
            return;
        }
        i previous = this.current;
        this.current = delayTarget;
        // The callback sees the new frame before the previous one is posted away.
        this.frameCallback.b(delayTarget.b);
        if (previous != null) {
            this.handler.obtainMessage(2, previous).sendToTarget();
        }
        // Cleared before scheduling so the next request can start. If b() has stopped the loop,
        // nothing is requested.
        this.isLoadPending = false;
        loadNextFrame();
    }

    public void b() {
        // Only stops scheduling. A request already in flight still arrives through a(i).
        this.isRunning = false;
    }

    public void c() {
        b();
        if (this.current != null) {
            f_2.a(this.current);
            this.current = null;
        }
        // Set last so any frame still in flight is posted back rather than displayed.
        this.isCleared = true;
    }

    public Bitmap d() {
        // Null before the first frame and after c().
        return this.current != null ? this.current.a() : null;
    }
}

/*
 * Plays a gif by decoding one frame at a time ahead of display. loadNextFrame advances the decoder
 * and asks Glide to decode the current frame into a DelayTarget; when the bitmap is ready the
 * target posts a message to a main-looper handler, timed by the frame's delay, and onFrameLoaded
 * swaps it in, notifies the callbacks, has the previous target cleared and starts the next load.
 * The flags isRunning, isCleared and isLoadPending, with pendingFrame, decide whether a finished
 * frame is shown, parked or discarded.
 */
package gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.transform.Transformation;

import request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import target.CustomTarget;

import signature.ObjectKey;

import util.Util;

import decoder.GifDecoder;

import engine.DiskCacheStrategy;

import pool.BitmapPool;

import transition.Transition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GifFrameLoader {
    /**
     * Notified on every new frame, walked from last to first.
     */
    public final List<FrameCallback> callbacks = new ArrayList<>();
    public final RequestManager requestManager;
    public final Handler mainHandler;
    public final BitmapPool bitmapPool;
    public Bitmap firstFrame;
    public RequestBuilder<Bitmap> requestBuilder;
    public final GifDecoder gifDecoder;
    public boolean isRunning;
    public boolean isCleared;
    public boolean isLoadPending;
    public int bitmapSize;
    public Transformation<Bitmap> frameTransformation;
    public int width, height;

    public DelayTarget nextFrame;
    public DelayTarget currentFrame;
    public DelayTarget pendingFrame;

    public GifFrameLoader(Glide preGlide,
                          GifDecoder gifDecoder,
                          int width, int height,
                          Transformation<Bitmap> frameTransformation,
                          Bitmap firstFrame) {
        requestManager = Glide.with(preGlide.glideContext.getBaseContext());
        // Frames are decoded at the given size, skipping the memory cache; the transformation is
        // added later by setFrameTransformation.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(preGlide.glideContext.getBaseContext()).asBitmap()
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA).useAnimationPool(true).skipMemoryCache(true).override(width, height));
        Handler mainHandler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        this.bitmapPool = preGlide.bitmapPool;
        this.mainHandler = mainHandler;
        this.requestBuilder = requestBuilder;
        this.gifDecoder = gifDecoder;
        setFrameTransformation(frameTransformation, firstFrame);
    }

    public class FrameHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 comes from DelayTarget.onResourceReady with a decoded frame; message 2
            // asks for a target to be cleared. Only message 1 reports the message as handled.
            if (msg.what == 1) { // FRAME_LOADED
                DelayTarget target = (DelayTarget) msg.obj;
                onFrameLoaded(target);
                return true;
            } else if (msg.what == 2) { // CANCEL
                DelayTarget target = (DelayTarget) msg.obj;
                requestManager.clear(target);
            }
            return false;
        }
    }

    public void setFrameTransformation(Transformation<Bitmap> frameTransformation, Bitmap firstFrame) {
        this.frameTransformation = Objects.requireNonNull(frameTransformation, "Argument must not be null");
        this.firstFrame = Objects.requireNonNull(firstFrame, "Argument must not be null");
        // Later frame requests carry the transformation, so every decoded frame matches the
        // transformed first frame.
        this.requestBuilder = requestBuilder.apply(new RequestOptions().transform(frameTransformation, true));

        // Size and byte count come from the given first frame, replacing any values from an
        // earlier call.
        this.bitmapSize = Util.getBitmapByteSize(firstFrame);
        width = firstFrame.getWidth();
        height = firstFrame.getHeight();
    }

    public void onFrameLoaded(DelayTarget target) {
        // Cleared first so that loadNextFrame at the end may start another load.
        this.isLoadPending = false;
        if (isCleared) {
            // A frame finishing after the loader was cleared is never shown; its target is cleared
            // through message 2.
            mainHandler.obtainMessage(2, target).sendToTarget();
            return;
        }
        if (!isRunning) {
            // While stopped the finished frame is parked; loadNextFrame shows it before decoding
            // anything new.
            pendingFrame = target;
            return;
        }

        // A null resource means the target was cleared before display; the frame is skipped but
        // loading still continues.
        if (target.resource != null) {
            if (firstFrame != null) {
                // Once a decoded frame takes over, the first frame is no longer needed and goes
                // back to the bitmap pool.
                bitmapPool.put(firstFrame);
                firstFrame = null;
            }

            DelayTarget previous = currentFrame;
            currentFrame = target;
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                FrameCallback cb = callbacks.get(i);
                cb.onFrameReady();
            }
            if (previous != null) {
                // The previous target is cleared through a message only after the callbacks have
                // moved to the new frame.
                mainHandler.obtainMessage(2, previous).sendToTarget();
            }
        }
        loadNextFrame();
    }

    public final void loadNextFrame() {
        // Allows one load at a time and none while stopped.
        if (!isRunning || isLoadPending) {
            return;
        }
        if (pendingFrame != null) {
            DelayTarget target = pendingFrame;
            pendingFrame = null;
            onFrameLoaded(target);
            return;
        }
        isLoadPending = true;

        // The delay is read before advancing; with a delay of 100 ms and an uptime of 5000, the
        // frame is posted for 5100 even if decoding finishes sooner, and runs at once if decoding
        // finishes later.
        int delay = gifDecoder.getNextDelay();
        long targetTime = android.os.SystemClock.uptimeMillis() + delay;
        gifDecoder.advance();
        nextFrame = new DelayTarget(mainHandler, gifDecoder.getCurrentFrameIndex(), targetTime);

        // The decoder is the same model for every frame, so a random signature gives each request
        // its own cache key.
        ObjectKey signature = new ObjectKey(Math.random());
        requestBuilder
                .apply(new RequestOptions().signature(signature))
                .load(gifDecoder)
                .into(nextFrame); // 异步解码
    }

    /**
     * Holds one decoded frame, its index and the uptime at which it should be shown.
     */
    public static class DelayTarget extends CustomTarget {
        public final Handler handler;
        public final int index;
        public final long targetTime;
        public Bitmap resource;

        public DelayTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        @Override
        public void onResourceReady(Object resource, Transition ignored) {
            this.resource = (Bitmap) resource;
            Message msg = handler.obtainMessage(1, this);
            // targetTime uses the same uptime clock as sendMessageAtTime, so the frame is
            // delivered on the handler no earlier than its scheduled moment.
            handler.sendMessageAtTime(msg, targetTime);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // Nulling the bitmap on clear makes onFrameLoaded skip this target.
            this.resource = null;
        }
    }

    // An interface to inform whether the current frame of the loader is ready.
    public interface FrameCallback {
        void onFrameReady();
    }
}

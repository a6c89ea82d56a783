/*
 * Decodes an image file into a bitmap, draws it scaled to fit and centred in the view, shades
 * everything outside a crop frame and lets touch gestures move or resize that frame.
 * setImageFilePath and setAspectRatio both reset the frame to the largest centred rectangle of the
 * ratio. onTouchEvent turns view-space drags into bitmap space through fitScale, and moveFrame
 * then clamps them to the bitmap. Before a bitmap is set, nothing is drawn and touches are not
 * consumed.
 */
package com.jalritra.buttworkout.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows an image file fitted into the view with a crop frame of a fixed aspect ratio over it. A
 * one-finger drag moves the frame, a pinch scales it. The frame is kept in bitmap coordinates, so
 * the crop does not depend on the view's size.
 */
public class ImageCropView extends View {
    /**
     * Longest side allowed after sampling: a 5000x3000 image gets sample 4 and decodes to about
     * 1250x750.
     */
    private static final int MAX_SIDE = 2048;
    /**
     * Smallest frame side, in bitmap pixels, that a pinch may shrink it to.
     */
    private static final float MIN_FRAME = 32f;

    private Bitmap bitmap;
    private int aspectX;
    private int aspectY;
    private final RectF frame = new RectF();
    /**
     * Set on the first finger down and cleared on up or cancel, so isReady is false during a
     * gesture.
     */
    private boolean moving;
    private float lastX;
    private float lastY;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final ScaleGestureDetector scaleDetector;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFFFFFFFF);
        shadePaint.setColor(0x99000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleFrame(detector.getScaleFactor());
                return true;
            }
        });
    }

    /** Decodes the file, sampled down so neither side exceeds MAX_SIDE, and resets the frame. */
    public void setImageFilePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // If the file can't be read, outWidth and outHeight are -1 and the loop exits at once; the
        // second decode then returns null, which clears bitmap.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(path, options);
        resetFrame();
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        resetFrame();
    }

    /** True when a photo is shown and no gesture is moving the frame. */
    public boolean isReady() {
        return bitmap != null && !moving;
    }

    /** The framed part of the image, at the decoded bitmap's resolution; null when none is shown. */
    public Bitmap getCroppedImage() {
        Bitmap source = bitmap;
        if (source == null) {
            return null;
        }
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        // Clamped so that rounding never carries the crop past the right or bottom edge;
        // Math.max(1, ...) keeps createBitmap from getting a zero size.
        int width = Math.min(source.getWidth() - left, Math.round(frame.width()));
        int height = Math.min(source.getHeight() - top, Math.round(frame.height()));
        return Bitmap.createBitmap(source, left, top, Math.max(1, width), Math.max(1, height));
    }

    /** The largest frame of the aspect ratio, centred on the bitmap. */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // Cross-multiplying compares the two ratios without division. With a 4000x3000 bitmap
            // and ratio 1:1 the bitmap is too wide, so the frame becomes 3000x3000 with its left
            // edge at 500. A non-positive ratio leaves the frame covering the whole bitmap.
            if (width * aspectY > height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        float left = (bitmap.getWidth() - width) / 2f;
        float top = (bitmap.getHeight() - height) / 2f;
        frame.set(left, top, left + width, top + height);
        invalidate();
    }

    private void scaleFrame(float factor) {
        // With a 1000x500 frame on a 2000x1500 bitmap the factor is held between 0.064, where the
        // shorter side reaches MIN_FRAME, and 2, where the frame reaches the bitmap's width.
        float maxScale = Math.min(bitmap.getWidth() / frame.width(), bitmap.getHeight() / frame.height());
        float minScale = MIN_FRAME / Math.min(frame.width(), frame.height());
        factor = Math.max(minScale, Math.min(maxScale, factor));
        float halfWidth = frame.width() * factor / 2f;
        float halfHeight = frame.height() * factor / 2f;
        float centerX = frame.centerX();
        float centerY = frame.centerY();
        frame.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        // Scaling about the centre can push the frame over an edge; a zero move lets moveFrame's
        // clamp shift it back inside.
        moveFrame(0f, 0f);
    }

    /** Moves the frame by the given bitmap-space offset, keeping it inside the bitmap. */
    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
        dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
        frame.offset(dx, dy);
        invalidate();
    }

    /** Bitmap-to-view scale of the centred fit. */
    private float fitScale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = fitScale();
        // Centres the scaled bitmap; the same matrix then maps the bitmap-space frame into view
        // space.
        float offsetX = (getWidth() - bitmap.getWidth() * scale) / 2f;
        float offsetY = (getHeight() - bitmap.getHeight() * scale) / 2f;
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(bitmap, matrix, null);
        RectF rect = new RectF();
        matrix.mapRect(rect, frame);
        // Four rectangles shade the areas above, below, left and right of the frame without
        // overdrawing it.
        canvas.drawRect(0, 0, getWidth(), rect.top, shadePaint);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, shadePaint);
        canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, shadePaint);
        canvas.drawRect(rect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // The scale detector sees every event first, so a pinch resizes the frame before the
        // switch handles the same event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moving = true;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last position moves to the other of the first two
                // pointers, so the next one-finger move doesn't jump.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are ignored during a pinch or with several fingers. Dividing by fitScale
                // turns view pixels into bitmap pixels: at scale 0.5, a 10-pixel drag moves the
                // frame 20 bitmap pixels.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float scale = fitScale();
                    moveFrame((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                break;
            default:
                break;
        }
        return true;
    }
}

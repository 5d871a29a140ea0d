/*
 * Draws the scanner overlay: a mask around the framing rectangle taken from the
 * ScannerFrameProvider singleton, then inside it either a result bitmap or corner marks, a moving
 * scan-line image, a hint text and dots for candidate points. Points arrive through
 * addPossibleResultPoint, possibly from the decoding thread, into a set that onDraw swaps for a
 * fresh one on each frame that has points. Each batch is therefore drawn once large, then once
 * more small and faded. While no result bitmap is set, onDraw schedules its own redraw of the
 * frame area every 10 ms, which drives the animation.
 */
package com.landarel.xtlib_zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.landarel.xtlib_zxing.R;
import com.landarel.xtlib_zxing.scanner.ScannerFrameProvider;

import java.util.Collection;
import java.util.HashSet;

/**
 * 自定义扫描窗的view
 *
 */
public final class DLViewfinderView extends View {

    // 四角线的长度
    private int cornerLength;

    /**
     * Static, so it is shared by every instance; each constructor overwrites it with its own
     * context's density.
     */
    private static float density;

    // 扫描线位置是否已初始化
    boolean initialized;
    // 上下移动扫描线纵坐标值
    private int scanLineY;

    // 矩形下边线值
    private int frameBottom;

    // 扫描框外的部分
    private final int maskColor;

    // 扫码成功，背景色
    private final int resultColor;

    // 扫码成功，点的颜色
    private final int pointColor;

    // ZXing提供，可能的结果点
    private Collection<ResultPoint> possibleResultPoints;

    // 上一次绘制的可能结果点
    private Collection<ResultPoint> lastPossiblePoints;

    // 画笔
    private Paint paint;

    // 识别结果，也就是结果返回的图片
    private Bitmap resultBitmap;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public DLViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Converts 20 dp to pixels, e.g. a density of 2.0 gives 40 px arms for each corner mark.
        cornerLength = (int)(20f * density);

        paint = new Paint();
        Resources resources = getResources();

        // 蒙板颜色
        maskColor = resources.getColor(R.color.viewfinder_mask);
        // 结果蒙板
        resultColor = resources.getColor(R.color.result_view);
        // 结果点
        pointColor = resources.getColor(R.color.possible_result_points);

        // Starts empty; onDraw replaces this set with a new one after it draws any points.
        possibleResultPoints = new HashSet<ResultPoint>(5);

    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = ScannerFrameProvider.getInstance().getFramingRect();

        if (frame == null) {
            return;
        }
        // The scan line starts at the frame top on the first draw that has a frame; frameBottom is
        // stored here but not read again in this class.
        if (!initialized) {
            initialized = true;
            scanLineY = frame.top;
            frameBottom = frame.bottom;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // When a result bitmap is set, the four mask strips use the result colour instead of the
        // normal mask colour.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // 上面的蒙板
        canvas.drawRect(0, 0, width, frame.top, paint);
        // 左面的蒙板
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        // 右面的蒙板
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        // 下面的蒙板
        canvas.drawRect(0, frame.bottom, width, height, paint);

        if (resultBitmap != null) {
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {

            // 左上角
            paint.setColor(Color.rgb(18, 123, 220));
            // Each corner is two bars: one cornerLength long and a fixed 10 px thick (not scaled
            // by density), one along each edge.
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + 10, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + 10, frame.top + cornerLength, paint);
            // 右上角
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + 10, paint);
            canvas.drawRect(frame.right - 10, frame.top, frame.right, frame.top + cornerLength, paint);
            // 左下角
            canvas.drawRect(frame.left, frame.bottom - 10, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + 10, frame.bottom, paint);
            // 右下角
            canvas.drawRect(frame.right - cornerLength, frame.bottom - 10, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - 10, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

            // 画扫描线
            scanLineY += 5;
            // The line moves 5 px per draw and wraps to the top, e.g. with top 100 and bottom 400
            // it resets after 60 draws.
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }

            Rect scanLineRect = new Rect();

            scanLineRect.left = frame.left;
            scanLineRect.right = frame.right;
            scanLineRect.top = scanLineY;
            // The line is 18 px tall, so near the bottom it can reach up to 17 px past
            // frame.bottom.
            scanLineRect.bottom = scanLineY + 18;

            // A null source rect makes the whole bitmap stretch to fit scanLineRect across the
            // frame width.
            Bitmap bar = ((BitmapDrawable) getResources().getDrawable(R.drawable.zxing_ewm_lx)).getBitmap();
            canvas.drawBitmap(bar, null, scanLineRect, paint);

            // 提示文字
            paint.setColor(Color.WHITE);
            paint.setTextSize(16 * density);
            // Alpha is set after setColor because setColor also replaces the alpha, leaving white
            // text at about a quarter opacity.
            paint.setAlpha(0x40);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            paint.setTextAlign(Paint.Align.CENTER);
            // Text is centred on the view's horizontal middle, 30 dp below the frame's bottom
            // edge.
            canvas.drawText(getResources().getString(R.string.scan_text), width / 2, frame.bottom + (30 * density), paint);

            // 绘制本次和上一次的可能结果点
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            // Both fields are read into locals first, so points added during this draw go to the
            // fresh set installed below and are not lost.
            Collection<ResultPoint> currentLast = lastPossiblePoints;
            if (currentPossible.isEmpty()) {
                lastPossiblePoints = null;
            } else {
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossiblePoints = currentPossible;
                paint.setAlpha(0xFF);
                paint.setColor(pointColor);
                // Locks the same set that addPossibleResultPoint locks, because an adder that read
                // the field before the swap may still be inserting into it.
                synchronized (currentPossible) {
                    for (ResultPoint point : currentPossible) {
                        // Point coordinates are treated as offsets from the frame's top-left
                        // corner.
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                    }
                }
            }
            // The previous batch is redrawn at half alpha and radius 3, then dropped on the next
            // frame.
            if (currentLast != null) {
                paint.setAlpha(0x7F);
                paint.setColor(pointColor);
                synchronized (currentLast) {
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                    }
                }
            }
            // Only the frame area is redrawn, so the mask and hint text outside it are not
            // repainted by this loop.
            postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * Drops the result bitmap so the next draw shows the mask colour and restarts the scan
     * animation.
     */
    public void clearResult() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * Locks the set it read from the field, matching the lock onDraw takes while iterating that
     * same set.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        Collection<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
        }
    }

}

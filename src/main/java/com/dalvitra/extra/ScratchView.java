/*
 * Custom view that paints an opaque cover bitmap and erases it along the finger's path with a
 * CLEAR stroke, letting the views beneath show through. Progress is measured separately: each
 * touch point marks the cells of a 20 by 20 grid whose centres lie within the stroke's radius.
 * Once 200 of the 400 cells are marked, the view stops drawing the cover and ignores touches.
 * Touches and drawing do nothing until onSizeChanged has made the cover.
 */
package com.dalvitra.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch card: a grey cover over the views beneath it that the finger wipes away. Once half of it
 * is scratched the cover disappears and the listener hears onRevealed.
 */
public class ScratchView extends View {
    private static final int GRID = 20;
    private static final float REVEAL_PERCENT = 0.5f;

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    // Which cells of a GRID x GRID raster are scratched, to measure the revealed share
    private final boolean[] scratched = new boolean[GRID * GRID];
    private int scratchedCount;
    private Bitmap cover;
    private Canvas coverCanvas;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        erasePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 36 dp wide, so markScratched uses an 18 dp radius; at density 2 that is 36
        // px.
        erasePaint.setStrokeWidth(36 * density);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRevealListener(IRevealListener revealListener) {
        this.revealListener = revealListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects a zero width or height, so a collapsed layout pass keeps the
        // previous cover.
        if (w == 0 || h == 0) return;
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        coverCanvas.drawColor(Color.parseColor("#9E9E9E"));
        coverCanvas.drawText("Scratch Here", w / 2f, h / 2f, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!revealed && cover != null) canvas.drawBitmap(cover, 0, 0, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so after the reveal, touches reach the
        // views beneath.
        if (revealed || cover == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                // The path keeps every point since ACTION_DOWN, so each move redraws the whole
                // stroke. Clearing pixels that are already clear has no further effect.
                coverCanvas.drawPath(path, erasePaint);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                coverCanvas.drawPath(path, erasePaint);
                path.reset();
                break;
            default:
                // Other actions, such as cancel or extra pointers, are consumed without erasing or
                // counting anything.
                return true;
        }
        markScratched(x, y);
        invalidate();
        return true;
    }

    private void markScratched(float x, float y) {
        float radius = erasePaint.getStrokeWidth() / 2;
        float cellW = getWidth() / (float) GRID, cellH = getHeight() / (float) GRID;
        int before = scratchedCount;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                // dx and dy give the distance from the cell centre to the touch point. On a 400 by
                // 200 px view each cell is 20 by 10 px, so cell row 0, col 0 has its centre at
                // (10, 5).
                float dx = (col + 0.5f) * cellW - x, dy = (row + 0.5f) * cellH - y;
                if (!scratched[row * GRID + col] && dx * dx + dy * dy <= radius * radius) {
                    scratched[row * GRID + col] = true;
                    scratchedCount++;
                }
            }
        }
        // A touch inside cells already counted changes nothing, so the listener is not told the
        // same share again.
        if (scratchedCount == before) return;
        float percent = scratchedCount / (float) (GRID * GRID);
        if (revealListener != null) revealListener.onRevealPercentChangedListener(this, percent);
        // REVEAL_PERCENT 0.5 means 200 of 400 cells. For the touch that crosses it, the percent
        // callback fires before onRevealed.
        if (percent >= REVEAL_PERCENT) {
            revealed = true;
            invalidate();
            if (revealListener != null) revealListener.onRevealed(this);
        }
    }

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }
}

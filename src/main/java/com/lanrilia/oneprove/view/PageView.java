/*
 * Turns touch gestures into page turns driven by a PageLoader, and draws the moving page from two
 * full-size bitmaps. onTouchEvent records the down point and starts a turn once the finger passes
 * the touch slop, or on a side tap at lift; each later move also marks whether the turn is being
 * taken back. settle animates the touch point either to a full page away or back to the down
 * point, and finishTurn then hands a taken-back turn to pageCancel or swaps the bitmaps. onDraw
 * lays out the two bitmaps by mPageMode and uses drawCurl for the folded simulation mode. The
 * bitmaps exist only after onSizeChanged, and prepareDisplay runs there only if the loader was
 * already set.
 */
package com.lanrilia.oneprove.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanrilia.oneprove.book.PageLoader;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;

/**
 * Shows the reader's pages. A drag or a side tap turns the page in the page mode (the order of
 * dialog_read_setting's buttons: simulation, cover, slide, none, scroll); a centre tap goes to the
 * TouchListener.
 */
public class PageView extends View {
    /**
     * The values match the stored "read_page_mode" setting; mode 2 (slide) has no constant of its
     * own and takes the generic sliding branch of onDraw.
     */
    private static final int SIMULATION = 0;
    private static final int COVER = 1;
    private static final int NONE = 3;
    private static final int SCROLL = 4;

    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    //当前页与翻向的页
    private Bitmap mCurBitmap;
    private Bitmap mNextBitmap;
    private int mPageMode;
    /**
     * The ACTION_DOWN point, fixed for the whole gesture; drawing measures every offset from it.
     */
    private float mDownX;
    private float mDownY;
    /**
     * The latest finger position, which the animator in settle later moves on its own.
     */
    private float mTouchX;
    private float mTouchY;
    /**
     * Set once the finger passes mTouchSlop; until then the gesture still counts as a tap.
     */
    private boolean isMove;
    /**
     * True when the TouchListener refused the gesture; its moves and lift are then dropped.
     */
    private boolean isIgnore;
    /**
     * True only while a turn that the loader accepted is being dragged or animated.
     */
    private boolean isRunning;
    private boolean isNext;
    /**
     * Decided by the direction of the last nonzero move step.
     */
    private boolean isCancel;
    private ValueAnimator mAnimator;
    /**
     * Distance in pixels that a finger may wander and still make a tap.
     */
    private final int mTouchSlop;
    private final Paint mShadowPaint = new Paint();

    /**
     * onTouch is asked on each ACTION_DOWN, and returning false makes the view ignore the rest of
     * that gesture while still consuming its events; center gets taps in the middle third of the
     * view.
     */
    public interface TouchListener {
        /** false: this touch is not for the page */
        boolean onTouch();

        void center();
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The stored value is unboxed as an int, with simulation as the default.
        mPageMode = (int) AppSharedUtil.get(context, "read_page_mode", SIMULATION);
        mShadowPaint.setColor(0x55000000);
    }

    public void setPageLoader(PageLoader pageLoader) {
        mPageLoader = pageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    public int getPageMode() {
        return mPageMode;
    }

    /**
     * Persisting the mode means the next PageView constructed reads it back in its constructor.
     */
    public void setPageMode(int pageMode) {
        mPageMode = pageMode;
        AppSharedUtil.put(getContext(), "read_page_mode", pageMode);
    }

    /**
     * Because finishTurn swaps the buffers, this returns a different object after each completed
     * turn.
     */
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    /** Draws the loader's current page anew. */
    public void drawCurPage() {
        // Before the first onSizeChanged there are no bitmaps, so this does nothing; once they
        // exist it needs mPageLoader to be set.
        if (mCurBitmap != null) {
            mPageLoader.drawPage(mCurBitmap);
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change replaces both buffers with blank ones of the new size.
        mCurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mNextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    // end() jumps the animation to its end, so onAnimationEnd runs finishTurn
                    // before this gesture resets the state.
                    mAnimator.end();
                }
                // Without a listener, every touch is handled.
                isIgnore = mTouchListener != null && !mTouchListener.onTouch();
                mDownX = mTouchX = x;
                mDownY = mTouchY = y;
                isMove = false;
                isCancel = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isIgnore) {
                    break;
                }
                // The direction is chosen once, by the vertical axis in scroll mode and the
                // horizontal axis otherwise; with a slop of 16, a drag from x 576 to 360 passes it
                // and starts a next turn because 360 < 576.
                if (!isMove && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    isMove = true;
                    startTurn(mPageMode == SCROLL ? y < mDownY : x < mDownX);
                }
                // If next() or prev() refused, the rest of the gesture draws nothing and the lift
                // does not settle.
                if (isRunning) {
                    //手指往回走则取消翻页
                    float step = mPageMode == SCROLL ? y - mTouchY : x - mTouchX;
                    if (step != 0) {
                        // A zero step keeps the previous verdict. During a next turn, a step
                        // toward the right or downward means the turn is taken back, so
                        // 576→360→432 ends with a step of +72 and cancels.
                        isCancel = isNext ? step > 0 : step < 0;
                    }
                    mTouchX = x;
                    mTouchY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isIgnore) {
                    break;
                }
                if (!isMove) {
                    // A lift inside the slop is a tap. On a 720-wide view, x between 240 and 480
                    // with y in the middle third goes to center(). Otherwise x 648 turns forward
                    // and x 100 turns back.
                    int w = getWidth();
                    int h = getHeight();
                    if (x > w / 3f && x < w * 2 / 3f && y > h / 3f && y < h * 2 / 3f) {
                        if (mTouchListener != null) {
                            mTouchListener.center();
                        }
                        break;
                    }
                    startTurn(x > w / 2f);
                }
                // For a tap turn mTouchX equals mDownX and isCancel is false, so the animation
                // runs over the whole page.
                if (isRunning) {
                    settle();
                }
                break;
        }
        return true;
    }

    private void startTurn(boolean next) {
        isNext = next;
        // A missing loader, or a false reply from it, leaves isRunning false, so the turn is never
        // drawn or settled.
        isRunning = mPageLoader != null && (next ? mPageLoader.next() : mPageLoader.prev());
    }

    /** Animates the page to the end of the turn, or back when it was taken back. */
    private void settle() {
        if (mPageMode == NONE) {
            finishTurn();
            return;
        }
        float size = mPageMode == SCROLL ? getHeight() : getWidth();
        // The target is the down point for a cancel, or a full page away in the turn's direction.
        // For example, with w 720, down at 576 and next, toX is 576 − 720 = −144, so onDraw's move
        // is −720 and the page leaves the screen.
        float offset = isCancel ? 0 : isNext ? -size : size;
        float fromX = mTouchX;
        float fromY = mTouchY;
        // Scroll moves only y, and the other modes only x; y returns to mDownY, which also
        // flattens drawCurl's vertical drag at the end.
        float toX = mPageMode == SCROLL ? mTouchX : mDownX + offset;
        float toY = mPageMode == SCROLL ? mDownY + offset : mDownY;
        mAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        mAnimator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            mTouchX = fromX + (toX - fromX) * f;
            mTouchY = fromY + (toY - fromY) * f;
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The field is cleared first, so a later ACTION_DOWN does not end an animator that
                // has already finished.
                mAnimator = null;
                finishTurn();
            }
        });
        mAnimator.start();
    }

    private void finishTurn() {
        // Only running turns reach here, so mPageLoader is set. A taken-back turn keeps the
        // bitmaps as they are.
        isRunning = false;
        if (isCancel) {
            mPageLoader.pageCancel();
        } else {
            Bitmap bitmap = mCurBitmap;
            mCurBitmap = mNextBitmap;
            mNextBitmap = bitmap;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCurBitmap == null) {
            return;
        }
        // At rest, and in NONE mode even while a turn runs, only the current page is drawn.
        if (!isRunning || mPageMode == NONE) {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            return;
        }
        //翻向下一页时当前页在上，翻向上一页时上一页在上
        Bitmap top = isNext ? mCurBitmap : mNextBitmap;
        Bitmap under = isNext ? mNextBitmap : mCurBitmap;
        boolean vertical = mPageMode == SCROLL;
        float size = vertical ? getHeight() : getWidth();
        float move = vertical ? mTouchY - mDownY : mTouchX - mDownX;
        // Clamping keeps a drag the wrong way from pulling the page past its rest position: during
        // a next turn a move of +50 gives an offset of 0, and the offset stays in [−size, 0].
        float offset = isNext ? Math.min(move, 0) : Math.max(move, 0);
        if (mPageMode == SIMULATION) {
            // fx starts at the right edge for next and moves twice as fast as the finger, so the
            // fold at the midpoint follows the finger: on w 720, a move of −100 gives fx 520 and a
            // fold at x 620. For prev, fx starts at −size, fully folded across.
            drawCurl(canvas, top, under, (isNext ? size : -size) + 2 * offset, mTouchY - mDownY);
            return;
        }
        // The top page goes from 0 to −size for next, and slides in from −size for prev. Cover
        // keeps the under page still, while slide keeps it right beside the top page.
        float topPos = isNext ? offset : offset - size;
        drawAt(canvas, under, mPageMode == COVER ? 0 : isNext ? offset + size : offset, vertical);
        drawAt(canvas, top, topPos, vertical);
        if (mPageMode == COVER) {
            // A 12-pixel shade just right of the top page's edge.
            canvas.drawRect(topPos + size, 0, topPos + size + 12, getHeight(), mShadowPaint);
        }
    }

    private static void drawAt(Canvas canvas, Bitmap bitmap, float pos, boolean vertical) {
        canvas.drawBitmap(bitmap, vertical ? 0 : pos, vertical ? pos : 0, null);
    }

    /**
     * The page corner is folded over to (fx, corner + dy): the part beyond the fold line (half way
     * between corner and that point) shows the page under, the folded flap shows the back of the page.
     */
    private void drawCurl(Canvas canvas, Bitmap top, Bitmap under, float fx, float dy) {
        float w = getWidth();
        float h = getHeight();
        float cx = w;
        // The folded corner is the right edge's bottom or top, whichever half the finger went down
        // in; with h 1280 and a down y of 896, cy is 1280.
        float cy = mDownY > h / 2 ? h : 0;
        float fy = cy + dy;
        float nx = cx - fx;
        float ny = cy - fy;
        float length = (float) Math.hypot(nx, ny);
        canvas.drawBitmap(under, 0, 0, null);
        // n runs from the folded point to the corner; under one pixel the corner has not moved, so
        // the page is drawn flat.
        if (length < 1) {
            canvas.drawBitmap(top, 0, 0, null);
            return;
        }
        nx /= length;
        ny /= length;
        float mx = (cx + fx) / 2;
        float my = (cy + fy) / 2;
        float[] page = {0, 0, w, 0, w, h, 0, h};
        canvas.save();
        // The half away from the corner is the part of the top page still lying flat.
        canvas.clipPath(halfPage(page, mx, my, -nx, -ny));
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();
        //折起部分沿折线翻转
        Matrix mirror = new Matrix();
        // This is a reflection across the fold line p·n = m·n: p' = p − 2(p·n − m·n)n, written as
        // a 3x3 matrix with translation 2(m·n)n.
        float d = 2 * (mx * nx + my * ny);
        mirror.setValues(new float[]{1 - 2 * nx * nx, -2 * nx * ny, d * nx, -2 * nx * ny, 1 - 2 * ny * ny, d * ny, 0, 0, 1});
        Path flap = halfPage(page, mx, my, nx, ny);
        flap.transform(mirror);
        canvas.save();
        canvas.clipPath(flap);
        canvas.concat(mirror);
        canvas.drawBitmap(top, 0, 0, null);
        // The tint, confined to the flap's clip, marks the flap as the back of the page.
        canvas.drawColor(0x99888888);
        canvas.restore();
    }

    /** The part of the polygon on the side of the line through (mx, my) that the normal points to. */
    private static Path halfPage(float[] points, float mx, float my, float nx, float ny) {
        Path path = new Path();
        boolean first = true;
        for (int i = 0; i < points.length; i += 2) {
            float ax = points[i];
            float ay = points[i + 1];
            float bx = points[(i + 2) % points.length];
            float by = points[(i + 3) % points.length];
            float sa = (ax - mx) * nx + (ay - my) * ny;
            float sb = (bx - mx) * nx + (by - my) * ny;
            if (sa >= 0) {
                first = add(path, first, ax, ay);
            }
            if (sa * sb < 0) {
                float t = sa / (sa - sb);
                first = add(path, first, ax + t * (bx - ax), ay + t * (by - ay));
            }
        }
        path.close();
        return path;
    }

    /**
     * The first point moves the pen and later ones draw lines; returning false clears the caller's
     * first flag after one call.
     */
    private static boolean add(Path path, boolean first, float x, float y) {
        if (first) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
        return false;
    }
}

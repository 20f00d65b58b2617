/*
 * Shows a picture captcha: the first draw picks a target spot and cuts a shaped piece of the image
 * there into a small bitmap. From then on each draw paints a mask over the spot and the piece at
 * its own position. In seek mode, a press on the piece centres it under the finger, moves shift it
 * by deltas, and release compares it with the target and sets success or failure. The state field
 * decides in onDraw what is painted, and each state change calls invalidate.
 */
package com.lanrenia.welfaresdk.widget.verify;

import app.ui.shape.BaseRenderer;
import app.ui.shape.Point;
import app.ui.shape.SparkleRenderer;
import sdk.boot.Bootstrap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PictureVertifyView extends ImageView {
    static {
        // Runs once when the class is first loaded, before any instance is built.
        Bootstrap.init();
    }

    // 拼图模式
    public final static int SWAP_MODE = 1;
    // 滑块模式
    public final static int SEEK_MODE = 2;

    //图形工厂
    public BaseRenderer shapeFactory;
    // 正常状态
    private final static int STATE_NORMAL = 1;
    // 拖动状态
    private final static int STATE_DRAG = 2;
    // 开始验证
    private final static int STATE_VERIFYING = 3;
    // 重置状态
    private final static int STATE_RESET = 4;
    // 验证成功
    private final static int STATE_SUCCESS = 5;
    // 验证失败
    private final static int STATE_FAILED = 6;

    /**
     * Starts as STATE_RESET, one of the states in which onDraw paints the loose piece, so the
     * piece shows before any touch.
     */
    public int state = STATE_RESET;
    public int mode;
    /**
     * Side length in pixels of the piece and of the target square; startDrag, the hit test and the
     * crop in onDraw all use it.
     */
    public int blockSize = 50;

    public Paint pathPaint;
    public Paint bitmapPaint;
    public Path clipPath;
    public Bitmap cachedBitmap;

    public long startTime;
    public long touchTime;

    public float lastTouchX;
    public float lastTouchY;
    public Point position; //拖动方块位置
    public Point bounds; //阴影方块随机位置

    //true 时候可拖动
    public boolean touchEnabled = true;

    public PictureVertifyView(Context context) {
        this(context, null);
    }

    public PictureVertifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureVertifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeFactory = new SparkleRenderer(context);

        pathPaint = shapeFactory.createBackgroundPaint();
        bitmapPaint = shapeFactory.createPaint(); //绘制图片
        setLayerType(View.LAYER_TYPE_SOFTWARE, bitmapPaint);
    }

    /**
     * 验证失败
     */
    public void setFailed() {
        state = STATE_FAILED;
        invalidate();
    }

    public void moveBlock(float deltaX, float deltaY) {
        this.state = STATE_DRAG;
        // The int cast drops the fraction on each move, e.g. posX 105 plus a delta of 2.7 gives
        // 107.
        position.posX = (int) (position.posX + deltaX);
        position.posY = (int) (position.posY + deltaY);
        invalidate();
    }

    public void setSuccess() {
        state = STATE_SUCCESS;
        invalidate();
    }


    public void verify() {
        state = STATE_VERIFYING;
        startTime = System.currentTimeMillis();
        // Success needs both axes within 9 px of the target: position (105,40) against bounds
        // (112,40) passes, while a gap of 10 fails.
        if (Math.abs(position.posX - bounds.posX) < 10 && Math.abs(position.posY - bounds.posY) < 10) {
            setSuccess();
        } else {
            setFailed();
        }
        invalidate();
    }

    public void startDrag(float x, float y) {
        this.state = STATE_NORMAL;
        // Centres the piece on the finger: with blockSize 50, a touch at x=130 gives posX 105.
        position.posX = (int) (x - blockSize / 2.0F);
        position.posY = (int) (y - blockSize / 2.0F);
        touchTime = System.currentTimeMillis();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the piece's square returns false, so this view does not receive the rest
        // of that gesture; position is first assigned in onDraw.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mode == SEEK_MODE) {
            if (ev.getX() < position.posX || ev.getX() > position.posX + blockSize
                    || ev.getY() < position.posY || ev.getY() > position.posY + blockSize) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed (true) while dragging is off, outside seek mode, or before the
        // piece bitmap exists.
        if (mode != SEEK_MODE || cachedBitmap == null || touchEnabled == false)
            return true;
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                moveBlock(x - lastTouchX, y - lastTouchY);
                break;
            case MotionEvent.ACTION_UP:
                verify();
                break;
        }
        // Saved after every event so the next ACTION_MOVE delta is measured from the previous
        // point.
        lastTouchX = x;
        lastTouchY = y;
        return true;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // 生成随机坐标
        if (bounds == null)
        {
            // Set up lazily on the first draw, when the view size is known; in SWAP_MODE the piece
            // starts at x=0 on the target's row, otherwise at a random point.
            bounds = shapeFactory.randomPointClamped(getWidth(), getHeight(), blockSize);
            position = mode == SWAP_MODE ? new Point(0, bounds.posY) : shapeFactory.randomPoint(getWidth(), getHeight(), blockSize);
        }
        // 生成剪切区域
        if (clipPath == null) {
            // The path is offset by bounds only once, so picking new bounds also needs clipPath
            // and cachedBitmap set to null.
            clipPath = shapeFactory.createShapePath(blockSize);
            clipPath.offset(bounds.posX, bounds.posY);
        }
        if (cachedBitmap == null) {
            // Draws the drawable, scaled to the view, into a full-size bitmap through the clip,
            // outlines the shape, then crops the blockSize square at bounds; createBitmap throws
            // if that square reaches past the view.
            Bitmap mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(mBitmap);
            getDrawable().setBounds(0, 0, getWidth(), getHeight());
            canvas2.clipPath(clipPath);
            getDrawable().draw(canvas2);
            shapeFactory.drawShape(canvas2, clipPath);
            Bitmap clipBitmap = Bitmap.createBitmap(mBitmap, bounds.posX, bounds.posY, blockSize, blockSize);
            mBitmap.recycle();
            cachedBitmap = clipBitmap;
        }

        // 先绘制一层遮罩
        if (state != STATE_SUCCESS) {
            // The mask over the target is left off only after success, so the picture then shows
            // whole.
            canvas.drawPath(clipPath, pathPaint);
        }
        // 绘制滑动图片
        if (state == STATE_DRAG || state == STATE_RESET ||
                state == STATE_NORMAL || state == STATE_FAILED) {
            // The piece is hidden while verifying and after success; after failure it stays where
            // it was dropped.
            canvas.drawBitmap(cachedBitmap, position.posX, position.posY, bitmapPaint);
        }

    }
}

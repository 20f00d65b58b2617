package app.ui.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import sdk.boot.Bootstrap;

import java.util.Random;

public class SparkleRenderer extends BaseRenderer {

    static {
        Bootstrap.init();
    }

    public SparkleRenderer(Context context) {
        super(context);
    }

    @Override
    public Point randomPoint(int xRange, int yRange, int shapeRadius) {
        Random randomX = new Random();
        int x = randomX.nextInt(xRange - shapeRadius + 1);
        int y = randomX.nextInt(yRange - shapeRadius + 1);
        if (y < 0) {
            y = 0;
        }
        return new Point(x, y);
    }

    @Override
    public Paint createBackgroundPaint() {
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#000000"));
        bgPaint.setAlpha(100);
        return bgPaint;
    }

    @Override
    public Point randomPointClamped(int xRange, int yRange, int shapeRadius) {
        Random randomX = new Random();
        // x lands in [shapeRadius, xRange - shapeRadius]; values below the radius are raised to
        // it, so low x repeats more often.
        int x = randomX.nextInt(xRange - shapeRadius + 1);
        if (x < shapeRadius) {
            x = shapeRadius;
        }
        int y = randomX.nextInt(yRange - shapeRadius + 1);
        if (y < 0) {
            y = 0;
        }
        return new Point(x, y);
    }

    @Override
    public Paint createPaint() {
        return new Paint();
    }

    @Override
    public Path createShapePath(int shapeRadius) {
        // Outline is built from quarter-radius steps; shapeRadius 40 gives dimen 10, a 30 by 30
        // piece with bumps.
        int dimen = (int) (shapeRadius / 4f);
        Path path4 = new Path();
        path4.moveTo(0, dimen);
        path4.rLineTo(dimen, 0);

        //顶部凸起
        path4.rQuadTo(dimen / 2, -dimen, dimen, 0);
        path4.rLineTo(dimen, 0);
        //右边边长
        path4.rLineTo(0, dimen);

        //右边凸起
        path4.rQuadTo(dimen, dimen / 2, 0, dimen);
        //右边下段
        path4.rLineTo(0, dimen);
        path4.rLineTo(-dimen, 0);
        //底部凹陷
        path4.rQuadTo(-dimen / 2, -dimen, -dimen, 0);
        path4.rLineTo(-dimen, 0);
        //左边边长
        path4.rLineTo(0, -dimen * 3);
        return path4;
    }

    @Override
    public void drawShape(Canvas canvas, Path path) {
        // Stroke first, then fill over it with translucent white, so the fill partly covers the
        // inner half of the outline.
        Paint P = new Paint();
        P.setColor(Color.parseColor("#55000000"));
        P.setAntiAlias(true);
        P.setStyle(Paint.Style.STROKE);
        P.setStrokeWidth(2);
        Path path4 = new Path(path);
        canvas.drawPath(path4, P);
        P.setColor(Color.parseColor("#44ffffff"));
        P.setStyle(Paint.Style.FILL);
        canvas.drawPath(path4, P);
    }
}

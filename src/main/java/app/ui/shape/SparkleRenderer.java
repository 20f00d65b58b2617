/*
 * Renders a jigsaw-like piece. createShapePath builds an outline from quarter-radius units, with
 * bumps on the top and right and a dent at the bottom. drawShape strokes that outline in
 * translucent black and then fills it in translucent white. The random point methods pick an
 * origin that keeps a radius-sized shape within the given range.
 */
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
        Random random = new Random();
        // The bound is range minus radius plus one, so 300 and 60 give x in 0..240. A bound below
        // one makes nextInt throw.
        int x = random.nextInt(xRange - shapeRadius + 1);
        int y = random.nextInt(yRange - shapeRadius + 1);
        if (y < 0) {
            y = 0;
        }
        return new Point(x, y);
    }

    @Override
    public Paint createBackgroundPaint() {
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#000000"));
        // Alpha 100 of 255 replaces the opaque alpha from the colour set above.
        bgPaint.setAlpha(100);
        return bgPaint;
    }

    @Override
    public Point randomPointClamped(int xRange, int yRange, int shapeRadius) {
        Random random = new Random();
        int x = random.nextInt(xRange - shapeRadius + 1);
        // Unlike randomPoint, x is raised to at least shapeRadius, so it lies in
        // shapeRadius..xRange-shapeRadius, or is exactly shapeRadius when that span is empty.
        if (x < shapeRadius) {
            x = shapeRadius;
        }
        int y = random.nextInt(yRange - shapeRadius + 1);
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
        // Each unit is a quarter of the radius, truncated. Radius 80 gives 20, so the body spans x
        // 0..60 and y 20..80, and the top bump peaks at y 10.
        int dimen = (int) (shapeRadius / 4f);
        Path path = new Path();
        path.moveTo(0, dimen);
        path.rLineTo(dimen, 0);

        //顶部凸起
        path.rQuadTo(dimen / 2, -dimen, dimen, 0);
        path.rLineTo(dimen, 0);
        //右边边长
        path.rLineTo(0, dimen);

        //右边凸起
        path.rQuadTo(dimen, dimen / 2, 0, dimen);
        //右边下段
        path.rLineTo(0, dimen);
        path.rLineTo(-dimen, 0);
        //底部凹陷
        path.rQuadTo(-dimen / 2, -dimen, -dimen, 0);
        path.rLineTo(-dimen, 0);
        //左边边长
        path.rLineTo(0, -dimen * 3);
        return path;
    }

    @Override
    public void drawShape(Canvas canvas, Path path) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#55000000"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // The stroke and the fill share one copy of the path and reuse the same Paint, drawing the
        // outline first and the fill second.
        Path pathCopy = new Path(path);
        canvas.drawPath(pathCopy, paint);
        paint.setColor(Color.parseColor("#44ffffff"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(pathCopy, paint);
    }
}

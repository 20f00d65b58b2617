/*
 * Abstract contract for drawing one shape onto a Canvas. Subclasses supply random placement
 * points, paints, and a path sized from a radius. The static block runs Bootstrap.init when the
 * class loads.
 */
package app.ui.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import sdk.boot.Bootstrap;

public abstract class BaseRenderer {

    static {
        Bootstrap.init();
    }

    public BaseRenderer(Context context) {
    }

    public abstract Point randomPoint(int xRange, int yRange, int shapeRadius);

    public abstract Paint createBackgroundPaint();

    public abstract Point randomPointClamped(int xRange, int yRange, int shapeRadius);

    public abstract Paint createPaint();

    public abstract Path createShapePath(int shapeRadius);

    public abstract void drawShape(Canvas canvas, Path path);
}

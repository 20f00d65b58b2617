/*
 * Mutable integer x/y pair that the renderers return as shape positions.
 */
package app.ui.shape;

import sdk.boot.Bootstrap;

public class Point {
    public int posX;
    public int posY;

    static {
        Bootstrap.init();
    }

    public Point(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }
}

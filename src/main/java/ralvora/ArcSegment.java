/*
 * Double-precision pie-wedge arc; the panel and type arguments are ignored.
 */
package ralvora;

import java.awt.geom.Arc2D;

final class ArcSegment extends Arc2D.Double {

    ArcSegment(GamePanel panel, double x, double y, double width, double height, double start, double sweep, int type) {
        super(x, y, width, height, start, sweep, Arc2D.PIE);
    }
}

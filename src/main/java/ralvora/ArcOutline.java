/*
 * Double-precision arc shape that always closes as a pie wedge.
 */
package ralvora;

import java.awt.geom.Arc2D;

final class ArcOutline extends Arc2D.Double {

    ArcOutline(HouseMapPanel mapPanel, double x, double y, double arcWidth, double arcHeight, double start, double sweep, int type) {
        // The panel and type arguments are unused; Arc2D.PIE is always passed.
        super(x, y, arcWidth, arcHeight, start, sweep, Arc2D.PIE);
    }
}

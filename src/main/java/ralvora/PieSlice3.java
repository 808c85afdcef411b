package ralvora;

import java.awt.geom.Arc2D;

final class PieSlice3 extends Arc2D.Double {
    //always a PIE arc, the parent and type are unused
    PieSlice3( FactoryPanel parent, double x, double y, double w, double h, double start, double extent, int type ) {
        // Arc2D.PIE closes the shape with two lines back to the ellipse centre.
        super( x, y, w, h, start, extent, Arc2D.PIE );
    }
}

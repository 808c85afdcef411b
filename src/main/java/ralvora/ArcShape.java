/*
 * Double-precision arc whose closure is always pie, joining both ends to the centre.
 */
package ralvora;

import java.awt.geom.Arc2D;

final class ArcShape extends Arc2D.Double {
	ArcShape(FactoryPanel factory, double x, double y, double width, double height, double start, double extent, int shapeType) {
		super(x, y, width, height, start, extent, Arc2D.PIE);
	}
}

package ralvora;

import java.awt.geom.Arc2D;

/**
An Arc2D.Double whose closure type is always PIE.
 */
final class ArcShape2 extends Arc2D.Double {

	/** Constructs the arc using the double class
		constructor: Arc2D.Double, always with the PIE type. */
	ArcShape2(TimerPanel timer, double x, double y, double w, double h, double start, double extent, int type)
	{
		// The type argument is ignored; every instance closes as PIE.
		super(x,y,w,h,start,extent,PIE);
	}
    
}

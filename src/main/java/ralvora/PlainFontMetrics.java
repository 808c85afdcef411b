package ralvora;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Concrete FontMetrics with no overrides, giving access to the
 * default metrics of a font
 *
 */

final class PlainFontMetrics extends FontMetrics
{
    PlainFontMetrics(Font f)
    {
        super(f);
    }
}

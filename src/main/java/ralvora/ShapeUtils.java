package ralvora;

import java.util.ArrayList;

/**
 * Various static helper methods for room construction and conversion
 *
 */
public final class ShapeUtils
{
    /**
     * Both maps are indexed by cell value, so every non-negative cell must be 0 to 15.
     */
    private static byte[] rotateMap = {0,1,8,9,4,5,12,13,2,3,10,11,6,7,14,15};
    private static byte[] mirrorMap = {0,4,2,6,1,5,3,7,8,12,10,14,9,13,11,15};
      
    /**
     * Returns the index of the lowest value in src, ignoring -1 entries
     * @param src
     * @return index
     */
    public static int indexOfMin(int[] src)
    {
        // Starting at 99 means values of 99 or more are never picked. If nothing qualifies, index
        // 0 is returned.
        int val = 99;
        byte result = 0;
        // The byte counter wraps past 127, so src must stay within 127 entries.
        for(byte i = 0; i < src.length; i++)
        {
            if(src[i] != -1 && src[i] < val)
            {
                val = src[i];
                result = i;
            }
        }
        return result;
    }
    
    /**
     * Returns the index of the highest value in src, ignoring -1 entries
     * @param src
     * @return index
     */
    public static int indexOfMax(int[] src)
    {
        // Values of -128 or less are never picked. When every entry is -1 the result is 0, and
        // ties keep the first index, so {5, 9, 9} gives 1.
        int val = -128;
        byte result = 0;
        for(byte i = 0; i < src.length; i++)
        {
            if(src[i] != -1 && src[i] > val)
            {
                val = src[i];
                result = i;
            }
        }
        return result;
    }
    
    
    /**
     * Returns the indices of src ordered from highest to lowest value.
     * Every entry of src is overwritten with -1.
     * @param src initial unsorted array
     * @param descending
     * @return sorted indices
     */
    public static int[] sortedIndices(int[] src, boolean descending)
    {
        // Src is consumed. For example, {3, 7, 5} gives {1, 2, 0} and leaves src as {-1, -1, -1}.
        int[] dst = new int[src.length];
        for(byte m = 0; m < src.length; m++)
            {
            int x = indexOfMax(src);
            dst[m] = x;
            src[x] = -1;
            }
        return dst;
    }
    
    
    /**
     * Trims leading and trailing rows and columns made up only of negative
     * values from room layout arrays
     * @param array
     * @return
     */
    public static byte[][] trimGrid(byte[][] array, int endX, int endY)
    {
        // The grid is indexed [x][y]. A fully negative grid never moves these bounds, so it comes
        // back at full size.
        int startX = 0;
        int startY = 0;
        int lastX = endX-1;
        int lastY = endY-1;
        int emptyCount = 0;
        for(int y = 0; y < endY; y++)
        {
            emptyCount = 0;
            for(int x = 0; x < endX; x++)
            {
                // The scan stops at the first non-negative cell, so a row or column counts as
                // empty only if every cell was negative.
                if(array[x][y] < 0) 
                    emptyCount++;
                else break;
            }
            if(emptyCount != endX)
            {
                startY = y;
                break;
            }
        }
        for(int y = lastY; y > -1; y--)
        {
            emptyCount = 0;
            for(int x = 0; x < endX; x++)
            {
                if(array[x][y] < 0) 
                    emptyCount++;
                else break;
            }
            if(emptyCount != endX)
            {
                lastY = y;
                break;
            }
        }
        for(int x = 0; x < endX; x++)
        {
            emptyCount = 0;
            for(int y=0; y < endY; y++)
            {
                if(array[x][y] < 0) 
                    emptyCount++;
                else break;
            }
            if(emptyCount != endY)
            {
                startX = x;
                break;
            }
        }
        for(int x = lastX; x > -1; x--)
        {
            emptyCount = 0;
            for(int y = 0; y < endY; y++)
            {
                if(array[x][y] < 0) 
                    emptyCount++;
                else break;
            }
            if(emptyCount != endY)
            {
                lastX = x;
                break;
            }
        }
        // For example, a 4 by 3 grid whose only non-negative cell is (1, 1) trims to 1 by 1.
        byte[][] trimmed = new byte[lastX+1-startX][lastY+1-startY];
        for(int x=0; x < lastX+1-startX; x++)
        {
            for(int y=0; y < lastY+1-startY; y++)
            {
                trimmed[x][y] = array[x+startX][y+startY];
            }
        }
        return trimmed;
    }//public byte[][] trimGrid(...
    
    /**
     * Reverses the first index of a room layout array, remapping each
     * cell's neighbor bits to match
     * @param array
     * @return
     */
    public static byte[][] rotate(byte[][] array)
    {
        // Any negative cell becomes -1. An empty outer array throws on array[0].
        byte[][] result = new byte[array.length][array[0].length];
        for(int cy=0; cy < result.length; cy++)
        {
            for(int cx=0; cx < result[0].length; cx++)
            {
                if(array[result.length-1-cy][cx] > -1) result[cy][cx] = rotateMap[array[result.length-1-cy][cx]];
                else result[cy][cx] = -1;
            }
        }
        return result;
    }//public byte[][] rotate(...

    /**
     * Reverses the second index of a room layout array, remapping each
     * cell's neighbor bits to match
     * @param array
     * @return
     */
    public static byte[][] mirror(byte[][] array)
    {
        // Any negative cell becomes -1. An empty outer array throws on array[0].
        byte[][] result = new byte[array.length][array[0].length];
        for(int cy=0; cy < result.length; cy++)
        {
            for(int cx=0; cx < result[0].length; cx++)
            {
                if(array[cy][result[0].length-1-cx] > -1) result[cy][cx] = mirrorMap[array[cy][result[0].length-1-cx]];
                else result[cy][cx] = -1;
            }
        }
        return result;
    }//public byte[][] mirror(...
    
    /**
     * Removes the items past the given length
     * @param src
     * @return 
     */
    public static ArrayList pruneList(ArrayList src, int length)
    {
        // The list is changed in place. A length of 0 or less empties it, and one at or above the
        // size leaves it unchanged.
        for(int m = src.size()-1; m >= length; m--)
            src.remove(m);
        return src;
    }
    
    /**
     * Returns a bitmask indicating a direct facing neighbor cell's existence in the room layout
     * @param array
     * @param cx
     * @param cy
     * @return
     */
    public static byte neighborMask(byte[][] array, int cx, int cy)
    {
        // Bit 1 is the cell at cy - 1, 2 is cx + 1, 4 is cy + 1 and 8 is cx - 1. Cells past the
        // edge, or with negative values, count as absent, so neighbors above and to the right give
        // 3.
        byte n = 0;
        if(cy > 0) if(array[cx][cy-1] > -1) n = 1;
        if(cx < array.length-1) if(array[cx+1][cy] > -1) n += 2;
        if(cy < array[0].length-1) if(array[cx][cy+1] > -1) n += 4;
        if(cx > 0) if(array[cx-1][cy] > -1) n += 8;
        return n;
    }//public byte neighborMask(...
    
    /**
     * Returns the powers of two (8, 4, 2, 1) that are not part of the given value
     */
    public static ArrayList missingBits(int total)
    {
        // For example, 5 gives [8, 2]. A value of 15 or more gives an empty list, and a negative
        // value gives all four.
        ArrayList list = new ArrayList();
        int power = 8;
        while(power > 0)
        {
            if(power <= total) total -= power;
            else list.add(power);
            power /= 2;
        }
        return list;
    }
    
    /**
     * Verifies if two rooms contain exactly the same upgrade layout
     * @param first
     * @param second
     * @return true if identical layouts match
     */
    public static boolean sameGrid(Block first, Block second)
    {
        // Sizes are compared first, so the cell loop stays within both grids.
        if(first.rows != second.rows) return false;
        if(first.cols != second.cols) return false;
        for(int y=0; y < first.rows; y++)
        {
            for(int x=0; x < first.cols; x++)
            {
                if(first.cells[y][x] != second.cells[y][x]) return false;
            }
        }
        return true;
    }
    
    /**
     * Verifies if two pattern layouts contain exactly the same upgrade layout
     * @param first
     * @param second
     * @return true if identical layouts match
     */
    public static boolean sameMatrix(byte[][] first, byte[][] second)
    {
        // Sizes come from first only. Second must be at least as large, and a larger second
        // matches if its overlapping cells agree.
        for(int cy=0; cy < first.length; cy++)
        {
            for(int cx=0; cx < first[0].length; cx++)
            {
                if(first[cy][cx] != second[cy][cx]) return false;
            }
        }
        return true;
    }
}//public class ShapeUtils

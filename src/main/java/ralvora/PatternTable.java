/*
 * Holds fixed byte grids and hands out one at random for a building sprite. randomPattern uses the
 * tile type and a variation value to pick one of nine pattern sets, uses the difficulty to pick
 * one row of that set, and picks a random grid from that row. It returns a transposed copy. The
 * same grid objects are shared by several sets, and randomPattern only reads them, so they stay
 * unchanged between calls.
 */
package ralvora;

/**
 * Pattern generation class
 *
 */
public final class PatternTable
{
    /**
     * Each grid is written as [row][column], and all of its rows have equal length, which
     * randomPattern relies on when it reads pattern[0].length.
     */
    private static byte[][] rotationBase0 = {{1}};
    private static byte[][] rotationBase1 = {{0},{2}};
    private static byte[][] rotationBase2 = {{2},{0}};
    private static byte[][] rotationBase3 = {{0},{4}};
    private static byte[][] shiftPattern = {{-1,0,0},{1,0,0}};
    
    private static byte[][] variant01 = {{2,-1},{0,0}};
    
    /**
     * variant02 and variant03 have equal contents but are separate arrays; patternSet5 uses
     * variant02, and the kitchen sets use variant03.
     */
    private static byte[][] variant02 = {{0,0},{8,4}};
    private static byte[][] variant03 = {{0,0},{8,4}};
    
    private static byte[][] variant04 = {{0,2},{4,0}};
    private static byte[][] variant05 = {{1,2},{0,4}};
    private static byte[][] variant06 = {{0,2},{4,4}};
    
    private static byte[][] variant07 = {{1,0,4},{-1,4,-1}};
    private static byte[][] variant08 = {{-1,8,0},{-1,0,4},{1,0,-1}};
    
    private static byte[][] variant09 = {{0,1,-1,-1},{0,0,1,-1},{-1,-1,0,0},{-1,-1,8,2}};
    
    private static byte[][] variant10 = {{-1,0,2},{9,0,0},{-1,-1,4}};
    private static byte[][] variant11 = {{0,-1,0},{4,1,0},{-1,-1,4}};
    
    private static byte[][] variant12 = {{0,2}};
    private static byte[][] variant13 = {{0,2},{-1,0}};
    
    private static byte[][] variant14 = {{0,0},{4,4}};
    private static byte[][] variant15 = {{8,1},{0,0}};
    private static byte[][] variant16 = {{12,0},{-1,0}};
    
    private static byte[][] variant17 = {{-1,1,-1},{-1,0,-1},{8,0,0}};
    private static byte[][] variant18 = {{-1,8,0},{-1,-1,0},{-1,8,0}};
    
    private static byte[][] variant19 = {{0,-1,0},{0,5,0}};
    private static byte[][] variant20 = {{0,4,0},{-1,-1,4}};
    
    private static byte[][] variant21 = {{0},{8}};
    private static byte[][] variant22 = {{0,-1},{0,4}};
    private static byte[][] variant23 = {{0,-1},{0,1}};
    private static byte[][] variant24 = {{0,2},{0,-1}};
    
    private static byte[][] variant25 = {{0,1,0}};
    
    /**
     * Outer index is difficulty 0 to 2, and each inner row lists candidate grids. LIVING with
     * variation 2 uses this set, so at difficulty 1 it draws one of three grids.
     */
    private static byte[][][][] patternSet1 = {
        {rotationBase0,rotationBase1},
        {rotationBase1,rotationBase2,rotationBase3},
        {rotationBase2,rotationBase3,variant01}
    };
    
    /**
     * Used by KITCHEN with variation 2; its difficulty 1 and 2 rows are identical.
     */
    private static byte[][][][] patternSet2 = {
        {variant03,variant04},
        {variant05,variant06},
        {variant05,variant06}
    };
    
    /**
     * Used by BATHROOM with variation 2.
     */
    private static byte[][][][] patternSet3 = {
        {variant12,variant13},
        {variant14,variant15},
        {variant14,variant16}
    };
    
    /**
     * Used by BEDROOM with variation 2.
     */
    private static byte[][][][] patternSet4 = {
        {variant21,variant22},
        {variant21,variant23,variant24},
        {variant23,variant24}
    };

    /**
     * Used by LIVING for every variation other than 2.
     */
    private static byte[][][][] patternSet5 = {
        {rotationBase2,shiftPattern},
        {shiftPattern,rotationBase3},
        {variant02,shiftPattern}
    };
    
    /**
     * Used by KITCHEN with variation 3.
     */
    private static byte[][][][] patternSet6 = {
        {variant03,variant04},
        {variant07,variant08},
        {variant10,variant11}
    };
    
    /**
     * Used by BATHROOM for every variation other than 2.
     */
    private static byte[][][][] patternSet7 = {
        {variant12,variant13},
        {variant17,variant18},
        {variant19,variant20}
    };
    
    /**
     * Used by BEDROOM for every variation other than 2.
     */
    private static byte[][][][] patternSet8 = {
        {variant21,variant22},
        {variant23,variant24},
        {variant25,variant24}
    };
    
    /**
     * Used by KITCHEN when variation is neither 2 nor 3.
     */
    private static byte[][][][] patternSet9 = {
        {variant03,variant04},
        {variant09,variant08},
        {variant09,variant11}
    };
    
    
    /**
     * Every member is static, so callers use randomPattern without an instance.
     */
    public PatternTable()
    {}
    
    
    /**
     * Returns a randomly selected pattern of the requested tile type,
     * transposed for use within a building sprite
     * @param difficulty the game's difficulty, 0-2, an index into the pattern sets
     * @param type tile type selecting the pattern family
     * @param variation 2, 3 or any other value, selecting the pattern set
     * @return pattern array
     */
    public static byte[][] randomPattern(int difficulty, TileType type, byte variation)
    {
        // For any TileType besides the four cases, pattern stays null and the transpose below
        // throws a NullPointerException. A difficulty outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException in the selected case.
        byte[][] pattern = null;
        switch(type)
        {
            // Math.random() times the row length truncates to a valid index; a two-grid row yields
            // index 0 or 1.
            case LIVING: if(variation == 2)
                            pattern = patternSet1[difficulty][(int)(Math.random()*patternSet1[difficulty].length)];
                          else if(variation == 3)
                            pattern = patternSet5[difficulty][(int)(Math.random()*patternSet5[difficulty].length)];
                          else pattern = patternSet5[difficulty][(int)(Math.random()*patternSet5[difficulty].length)];
                break;
            case KITCHEN: if(variation == 2)
                            pattern = patternSet2[difficulty][(int)(Math.random()*patternSet2[difficulty].length)];
                          else if(variation == 3)
                            pattern = patternSet6[difficulty][(int)(Math.random()*patternSet6[difficulty].length)];
                          else pattern = patternSet9[difficulty][(int)(Math.random()*patternSet9[difficulty].length)];
                break;
            case BATHROOM: if(variation == 2)
                            pattern = patternSet3[difficulty][(int)(Math.random()*patternSet3[difficulty].length)];
                          else if(variation == 3)
                            pattern = patternSet7[difficulty][(int)(Math.random()*patternSet7[difficulty].length)];
                          else pattern = patternSet7[difficulty][(int)(Math.random()*patternSet7[difficulty].length)];
                break;
            case BEDROOM: if(variation == 2)
                            pattern = patternSet4[difficulty][(int)(Math.random()*patternSet4[difficulty].length)];
                          else if(variation == 3)
                            pattern = patternSet8[difficulty][(int)(Math.random()*patternSet8[difficulty].length)];
                          else pattern = patternSet8[difficulty][(int)(Math.random()*patternSet8[difficulty].length)];
                break;
            default:
                break;
        }
        // Transpose into a new array: variant07, with 2 rows of 3, becomes 3 rows of 2, and
        // result[2][1] takes pattern[1][2], which is -1.
        byte[][] result = new byte[pattern[0].length][pattern.length];
        for(int y = 0; y < pattern.length; y++)
        {
            for(int x = 0; x < pattern[0].length; x++)
            {
                result[x][y] = pattern[y][x];
            }
        }
        return result;
    }//public byte[][] randomPattern(...
}//public final class PatternTable

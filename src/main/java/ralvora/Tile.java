package ralvora;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;

/**
 * A single isometric map tile at a grid position.
 */
public class Tile {

    /** reference to the Main instance.
     * Passed as a param in the constructor.
     */
    public Main game;
    /** grid position */
    public byte col, row;
    /** reference to the Browser */
    public Browser house;
    /** door bits of this tile; its bits (8, 4, 2, 1) decide which child path tiles are created. */
    int doorBits;
    public int tileSize;
    public Point screenPos;
    
    /** a multiframe image displayed on top of this tile */
    public Sprite animation;
    public TileType type;
    /** image the tile makes use of */
    public Image image;
    public Image topImage;
    public Image baseImage;
    public PathTile[] children;
    Animation primaryFrames, secondaryFrames;


    /**
     * The screen position follows x = (col - row) * tileSize and y = (row + col) * tileSize / 2,
     * so col 3, row 1 gives (64, 64). col and row are narrowed to byte, so they must lie in
     * -128..127.
     */
    public Tile(Main parent, int col, int row, TileType type) {
        // Types not handled below keep doorBits at -1 and a null image.
        doorBits = -1;
        tileSize = 32;
        children = new PathTile[4];
        this.game = parent;
        this.col = (byte) col;
        this.row = (byte) row;
        this.type = type;

        // calculate the (true) screen position
        screenPos = new Point((this.col - this.row) * tileSize, (this.row + this.col) * tileSize / 2);		
        
        if (type == TileType.EMPTY) {
            image = game.tileImages[0];
            doorBits = 0;
        } else if (type == TileType.ROAD) {
            image = game.tileImages[16];
            doorBits = -1;
        } else if (type == TileType.ROCK) {
            image = game.tileImages[18];
            doorBits = -1;
        } else if (type == TileType.MUD) {
            // MUD picks image 19 or 20 at random; TREE picks one of 23 to 25.
            image = game.tileImages[19 + (int) (Math.random()*2)];
            doorBits = 0;
        } else if (type == TileType.TREE) {
            image = game.tileImages[23 + (int) (Math.random()*3)];
            doorBits = 0;
        }
    }

    /**
     * Builds this tile from a block and/or an image. Without an image the tile
     * becomes a connector tile.
     */
    public final void build(Block block, int doors, Image image) {
        
        if (block != null) {
            this.house = block.region;
            this.type = block.terrain;
        }
        
        if (image != null) {
            this.image = image;
        } else {
            this.image = game.tileImages[17]; //default icon
            this.type = TileType.CONNECT;
        }
        // Adds to the current value rather than replacing it, so the result depends on the 0 or -1
        // set by the constructor or reset.
        this.doorBits += doors;
        if (this.house != null) {
            // Each call adds the tile to the house's list again, with no duplicate check.
            this.house.tiles.add(this);
        }

        if (animation != null) {
            animation = null;
        }
        
        /* a tile can have more than 1 child tile attached */
        if (doors > 0) {

            // Splits the bits from 8 down to 1 into child slots: 8 goes to children[3], 4 to [2],
            // 2 to [1] and 1 to [0]. For 1 to 15 one pass suffices, e.g. 13 = 8 + 4 + 1 fills
            // slots 3, 2 and 0. Slots already filled are kept.
            int remaining = this.doorBits;
            while (remaining > 0) {
                for (int j = 8; j > 0; j /= 2) {
                    if (remaining - j > -1) {
                        if (j == 8 && this.children[3] == null) {
                            this.children[3] = new PathTile(this.game, null, (this.col + this.tileSize), (this.row + this.tileSize), (byte) j);
                        } else if (j == 4 && this.children[2] == null) {
                            this.children[2] = new PathTile(this.game, null, (this.col + this.tileSize), (this.row + this.tileSize), (byte) j);
                        } else if (j == 2 && this.children[1] == null) {
                            this.children[1] = new PathTile(this.game, null, (this.col + this.tileSize), (this.row + this.tileSize), (byte) j);
                        } else if (j == 1 && this.children[0] == null) {
                            this.children[0] = new PathTile(this.game, null, (this.col + this.tileSize), (this.row + this.tileSize), (byte) j);
                        }
                        remaining -= j;
                    }
                }
            }
        }
    }

    /**
     * Returns the tile to plain MUD with image 19 and no doors. primaryFrames, secondaryFrames and
     * baseImage are left as they are.
     */
    public final void reset() {
        house = null;
        for (int i = 0; i < children.length; i++) {
            children[i] = null;
        }

        type = TileType.MUD;
        image = game.tileImages[19];
        doorBits = 0;
        animation = null;
        topImage = null;
    }

    public final void paint(Graphics g) {

        int px = (col - row) * tileSize;
        int py = (row + col) * tileSize / 2;
        
        // Tall images are lifted above the tile. With tileSize 32, MACHINERY draws at (-40, -72),
        // PIPE at (-40, -64), FLOOR and CONVEYOR at (-16, -16), and all others at (-8, -8) from
        // the tile's view position.
        if (type == TileType.MACHINERY) {
            g.drawImage(image, px - game.viewOffsetX - tileSize / 4 - tileSize, (int) (py - game.viewOffsetY - tileSize * 2.25f), null);
        } else if (type == TileType.PIPE) {
            g.drawImage(image, px - game.viewOffsetX - tileSize - tileSize / 4, (int) (py - game.viewOffsetY - 2f * tileSize), null);
        } else if (type == TileType.FLOOR || type == TileType.CONVEYOR) {
            g.drawImage(image, px - game.viewOffsetX - tileSize / 2, py - game.viewOffsetY - tileSize / 2, null);
        } else {
            g.drawImage(image, px - game.viewOffsetX - tileSize / 4, py - game.viewOffsetY - tileSize / 4, null);
        }
        g.setColor(Color.darkGray);

        if (animation != null) {
            // The animation advances once per paint, so its speed follows the paint rate.
            animation.updateImage();
            animation.paint(g);
        }

        //Render any children:
        for (int i = 0; i < 4; i++) {
            // Children are painted after the tile, so they appear above it.
            if (children[i] != null) {
                children[i].paint(g);
            }
        }
    }

    public final void paintOverlay(Graphics g) {

        // Advances the overlay by one frame per call. When the primary animation reaches its last
        // frame, both animations are released and image is cleared. The last frames stay in
        // topImage and baseImage and keep being drawn.
        if (primaryFrames != null) {

            topImage = primaryFrames.nextFrame();

            if (secondaryFrames != null) {
                baseImage = secondaryFrames.nextFrame();
            }

            if (primaryFrames.frameIndex == primaryFrames.m_length - 1) {
                primaryFrames.frames = null;
                primaryFrames = null;
                if (secondaryFrames != null) {
                    secondaryFrames.frames = null;
                    secondaryFrames = null;
                }
                image = null;
            }
        }

        int px = (col - row) * tileSize;
        int py = (row + col) * tileSize / 2;
        
        // MACHINERY and CONVEYOR draw only topImage with the tall offset, unlike paint, where
        // CONVEYOR uses the floor offset. Other types draw baseImage, with topImage 8 pixels above
        // it.
        if (type == TileType.MACHINERY || type == TileType.CONVEYOR) {
            g.drawImage(topImage, px - game.viewOffsetX - tileSize / 4 - tileSize, (int) (py - game.viewOffsetY - 2.25f * tileSize), null);
        } else {
            g.drawImage(baseImage, px - game.viewOffsetX - tileSize / 4 - 1, py - game.viewOffsetY - tileSize / 4 - 6, null);
            g.drawImage(topImage, px - game.viewOffsetX - tileSize / 4 - 1, py - game.viewOffsetY - 8 - tileSize / 4 - 6, null);
        }
    }

    /**
     * Leaves every field at its default, including a null game and a null children array.
     */
    public Tile() {
    }

    // AI COMMANDS //		
    /**
     * Computes the weight an AI player gives to a city, depending on its stance
     * and on who leads the city.
     *
     * @param cityPanel the city being weighed
     * @param mode the AI stance
     * @param pl all players
     * @param player the weighing player
     * @param enemy the player's enemy
     * @param value base value when the player leads the city
     * @param avg base value when the enemy leads the city
     * @param atRiskOfEnemyCapture whether the city is at risk
     * @param size unused
     */
    static float computeWeight(HouseMapPanel cityPanel, AiMode mode, PlayerLabel[] pl, PlayerLabel player, PlayerLabel enemy, float value, float avg, boolean atRiskOfEnemyCapture, int size) {
        float weight = 0;

        if (cityPanel.leader == player) {
            // An own city gets 0.7 × value, then × 0.8 (PASSIVE, FORTIFY) or × 0.9 (others) while
            // any opponent is not blocked. E.g. value 10 under PASSIVE gives 7, then 5.6, then
            // 6.72 after the final × 1.2 when not at risk.
            weight = 0.7f * value;
            
            boolean opponentsStillAlive = false;
            for (int i = 0; i < pl.length; i++) {
                // isBlocked is asked for every other player; one that is not blocked is enough.
                if (pl[i] != player && !isBlocked(pl[i], pl, cityPanel)) {
                    opponentsStillAlive = true;
                }
            }
            if (opponentsStillAlive) {
                weight *= (mode == AiMode.PASSIVE ? 0.8f : (mode == AiMode.FORTIFY ? 0.8f : 0.9f));
            }
        } else if (mode == AiMode.AGGRESSIVE && cityPanel.leader == enemy) {
            weight = stanceMultiplier(mode) * avg;
        } else if (cityPanel.leader != null) {
            // A city led by a third player, or by the enemy outside AGGRESSIVE, gets the flat
            // stanceBonus.
            weight = stanceBonus(mode);
        } else {
            weight = 1.0f;
        }

        if (mode == AiMode.PASSIVE && !atRiskOfEnemyCapture) {
            // Inside this branch mode is PASSIVE, so the factor is always 1.2.
            weight *= (mode == AiMode.PASSIVE) ? 1.2f : (mode == AiMode.FORTIFY ? 3.0f : 1.2f);
        }

        return weight;
    }

    /**
     * Returns true when the player's empty chunks and houses in the city
     * exceed the house count of every other player there.
     */
    static boolean isBlocked(PlayerLabel player, PlayerLabel[] pl, HouseMapPanel cityPanel) {

        /* only relevant if the player leads the city or it still has empty chunks */
        if (cityPanel.leader == player || cityPanel.countEmptyChunks() != 0) {

            /* Take an array of house counts from all players for this city
             * panel */
            int[] houseCounts = new int[pl.length];
            // The player's own entry stays 0, so the maximum is taken over the other players, or
            // is 0.
            for (int i = 0; i < pl.length; i++) {

                /* Except this player... */
                if (pl[i] != player) {
                    houseCounts[i] = cityPanel.countHousesOf(pl[i]);
                }
            }

            // Strictly greater, so a tie is not blocked. E.g. 2 empty chunks and 3 own houses
            // against a best rival with 4 gives true.
            if (cityPanel.countEmptyChunks() + cityPanel.countHousesOf(player) > houseCounts[ShapeUtils.indexOfMax(houseCounts)]) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Builds a house for the player from its own blocks, using up one of each material.
     */
    static void buildHouse(PlayerLabel player, HouseMapPanel cityPanel, Main game) {

        ArrayList validLocations = new ArrayList();

        // Reduce materials needed for this entire house.
        for (int i = 0; i < player.counts.length; i++) {
            if (player.counts[i] > 0) {
                player.counts[i]--;
            } else {
                while (--i >= 0) {
                    player.counts[i]++; // the materials taken go back
                }
                return; //fail if there is no more material.
            }
        }

        //1. Pick where to build the house.
        for (int col = 0; col < cityPanel.houseGrid.length; col++) {
            // Both loops use houseGrid.length, so the grid is treated as square. At least one free
            // spot must exist, since get on an empty list throws IndexOutOfBoundsException.
            for (int row = 0; row < cityPanel.houseGrid.length; row++) {
                if (cityPanel.getHouseAt(col, row) == null) {
                    validLocations.add(new Point(col, row));
                }
            }
        }

        //random house spot
        Point houseDestination = (Point) validLocations.get((int) (Math.random() * validLocations.size()));

        // 2. Assemble the house.
        Browser house = new Browser(game, cityPanel, player);
        for (int i = 0; i < game.roomTypes.length; i++) {
            // The player must hold a room of every type, since a null from findRoom would throw on
            // the next line. Each placed room leaves the player's list.
            Block b = player.findRoom(game.roomTypes[i]);
            // Block coordinates are the spot times 8 plus 1 to 3, e.g. spot (2, 5) gives x 17..19
            // and y 41..43.
            b.x = (houseDestination.x << 3) + (int) (Math.random() * 3) + 1;
            b.y = (houseDestination.y << 3) + (int) (Math.random() * 3) + 1;
            house.addBlock(b);
            player.rooms.remove(b);
        }

        // On difficulty 2 the house gets an extra room of roomTypes[3], so at least four room
        // types must exist.
        if (game.difficulty == 2) {
            Block bonusRoom = player.findRoom(game.roomTypes[3]);
            bonusRoom.x = (houseDestination.x << 3) + (int) (Math.random() * 3) + 1;
            bonusRoom.y = (houseDestination.y << 3) + (int) (Math.random() * 3) + 1;
            house.addBlock(bonusRoom);
            player.rooms.remove(bonusRoom);
        }

        // 3. Effectively build the house.
        for (int i = 0; i < house.blocks.size(); i++) {
            Block b = (Block) house.blocks.get(i);

            for (int j = 0; j < b.parts.size(); j++) {
                PathTile tile = (PathTile) b.parts.get(j);
                // Parts without a neighbor point at themselves, so none is null when completeness
                // is checked.
                if (tile.neighbor == null) {
                    tile.neighbor = tile;
                }
            }
        }

        // Old houses are released and edges marked before the house is flagged complete. An
        // incomplete house is still added to the city, and the sound still plays.
        if (house.isComplete()) {
            cityPanel.releaseOldHouses();
            cityPanel.markHouseEdges(house);
            house.setComplete(true);
        } else {
            System.out.print("Failed to complete house!");
        }

        cityPanel.houses.add(house);

        Main.playSound(game.sounds[17]);
    }

    /**
     * Builds a house from newly generated blocks and charges the human player for it.
     */
    static void buildHouseWithCost(PlayerLabel player, HouseMapPanel cityPanel, Main game) {


        // Unlike buildHouse, no materials are checked or taken and no sound plays. The rooms are
        // new blocks rather than the player's own.
        ArrayList validLocations = new ArrayList();

        // Pick where to build the house.
        for (int row = 0; row < cityPanel.houseGrid.length; row++) {
            for (int column = 0; column < cityPanel.houseGrid.length; column++) {
                if (cityPanel.getHouseAt(row, column) == null) {
                    validLocations.add(new Point(row, column));
                }
            }
        }

        Point houseDestination = (Point) validLocations.get((int) (Math.random() * validLocations.size()));

        // assemble the house.
        Browser home = new Browser(game, cityPanel, player);
        for (int i = 0; i < game.roomTypes.length; i++) {
            // The pattern width is a random whole number from 2 to conveyor width + 1, e.g. width
            // 3 gives 2, 3 or 4.
            Block b = new Block(game, game.roomTypes[i], PatternTable.randomPattern(game.difficulty, game.roomTypes[i], (byte) (Math.random() * player.getConveyorWidth() + 2)), -1, -1, player.getUnitCost(i));
            b.x = (houseDestination.x << 3) + (int) (Math.random() * 3) + 1;
            b.y = (houseDestination.y << 3) + (int) (Math.random() * 3) + 1;
            home.addBlock(b);
        }

        if (game.difficulty == 2) {
            Block bonusRoom = new Block(game, game.roomTypes[3], PatternTable.randomPattern(game.difficulty, game.roomTypes[3], (byte) (Math.random() * player.getConveyorWidth() + 2)), -1, -1, player.getUnitCost(3));
            bonusRoom.x = (houseDestination.x << 3) + (int) (Math.random() * 3) + 1;
            bonusRoom.y = (houseDestination.y << 3) + (int) (Math.random() * 3) + 1;
            home.addBlock(bonusRoom);
            player.rooms.remove(bonusRoom);
        }

        for (int i = 0; i < home.blocks.size(); i++) {
            Block b = (Block) home.blocks.get(i);

            for (int j = 0; j < b.parts.size(); j++) {
                PathTile tile = (PathTile) b.parts.get(j);
                if (tile.neighbor == null) {
                    tile.neighbor = tile;
                }
            }
        }

        if (home.isComplete()) {
            cityPanel.releaseOldHouses();
            cityPanel.markHouseEdges(home);
            home.setComplete(true);
            // Only a complete house is charged, at ten times home.cost, and always to
            // game.humanPlayer, whatever player was passed.
            game.humanPlayer.money -= home.cost * 10;
        } else {
            System.out.print("Failed to complete house!");
        }

        cityPanel.houses.add(home);
    }

    /**
     * Picks a city in the row or column where the player leads the most cities,
     * preferring ones the player does not lead that still have empty chunks.
     */
    static HouseMapPanel findBestSite(PlayerLabel player, HouseMapPanel[][] cityGrid) {

        int bestRowCount = -1, bestRow = -1;
        int rowCount;
        int bestColumnCount = -1, bestColumn = -1;

        /* iterate through each city row. The result of each operation below
         * results in future comparison with a single column of cities.
         */
        for (int row = 0; row < cityGrid.length; row++) {
            rowCount = 0;
            // The city grid is treated as square.
            for (int column = 0; column < cityGrid.length; column++) {
                if (rowCount != -1 && cityGrid[row][column].leader == player) {
                    rowCount++;
                }
            }

            // Strict comparison, so on a tie the first row is kept; the same holds for columns.
            if (rowCount > bestRowCount) {
                bestRow = row;
                bestRowCount = rowCount;
            }
        }

        for (int col = 0; col < cityGrid.length; col++) {
            int columnCount = 0;
            for (int row = 0; row < cityGrid.length; row++) {
                if (cityGrid[row][col].leader == player) {
                    columnCount++;
                }
            }

            if (columnCount > bestColumnCount) {
                bestColumnCount = columnCount;
                bestColumn = col;
            }
        }

        int[] cityScores = new int[cityGrid.length];

        // A column wins only with strictly more led cities than the best row, so ties go to the
        // row.
        if (bestColumnCount > bestRowCount) {

            // store all matching cities in an array...
            for (int c = 0; c < cityGrid.length; c++) {
                // Cities the player already leads, or with no empty chunks, score 999 and others
                // 50, so the lowest score picks a wanted city. A city is still returned when all
                // score 999.
                if (cityGrid[c][bestColumn].leader == player || cityGrid[c][bestColumn].countEmptyChunks() == 0) {
                    cityScores[c] = 999;
                } else {
                    cityScores[c] = 50;
                }
            }

            return cityGrid[ShapeUtils.indexOfMin(cityScores)][bestColumn];

        } else {

            // store all matching cities in an array...
            for (int c = 0; c < cityGrid.length; c++) {
                if (cityGrid[bestRow][c].leader == player || cityGrid[bestRow][c].countEmptyChunks() == 0) {
                    cityScores[c] = 999;
                } else {
                    cityScores[c] = 50;
                }
            }

            return cityGrid[bestRow][ShapeUtils.indexOfMin(cityScores)];
        }
    }

    static float stanceBonus(AiMode stance) {
        // Flat weight for a city led by someone other than the player, as used by computeWeight.
        if (stance == AiMode.PASSIVE) {
            return 1.2f;
        } else if (stance == AiMode.FORTIFY) {
            return 0.9f;
        } else {
            return 2.0f;
        }
    }

    static float stanceCost(AiMode stance) {
        // Returns 0.75 for every stance.
        if (stance == AiMode.PASSIVE) {
            return 0.75f;
        } else if (stance == AiMode.FORTIFY) {
            return 0.75f;
        } else {
            return 0.75f;
        }
    }

    static float stanceRisk(AiMode stance) {
        if (stance == AiMode.PASSIVE) {
            return 1.1f;
        } else if (stance == AiMode.FORTIFY) {
            return 0.9f;
        } else {
            return 0.8f;
        }
    }

    /** multiplier for enemy cities */
    static float stanceMultiplier(AiMode stance) {
        // Returns 0.5 for every stance; computeWeight uses it for enemy cities under AGGRESSIVE.
        if (stance == AiMode.PASSIVE) {
            return 0.5f;
        } else if (stance == AiMode.FORTIFY) {
            return 0.5f;
        } else {
            return 0.5f;
        }
    }
}

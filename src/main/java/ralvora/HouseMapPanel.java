/*
 * Runs one 24 by 24 isometric building map. The constructor scatters rock, mud and tree tiles
 * between fixed road rows, and startRound hands the board to the current player with a countdown.
 * startRound must run before handleClick, which writes into the houseCounts array that startRound
 * builds. Each tick, update deals rooms from the player's queue into the side panel slots, moves
 * the held room with the cursor and runs the timer, while handleClick places the held room into a
 * house region, grants awards and ends the turn once every 8 by 8 chunk holds a house.
 * computeScore and updateLeader settle who leads the map, resetBoard clears built tiles and fills
 * scores, and paint draws everything in layers.
 */
package ralvora;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Arc2D;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JLabel;

import game.core.Screen;
import game.core.ScreenChanger;
import game.core.SoundEffect;

/**
 * Extends JLabel; super.paint in paint draws the label and its frame child before the tiles.
 */
public final class HouseMapPanel extends JLabel {

   public Main game;
   /**
    * Map size in tiles; both are 24, so with 8-tile chunks the map splits into a 3 by 3 chunk
    * grid, which markHouseEdges and countEmptyChunks assume by looping to 3.
    */
   public int gridCols = 24;
   public int gridRows = 24;
   public int offsetX, offsetY;
   /**
    * Tile size in pixels; the isometric diamond is twice as wide as it is tall, so vertical steps
    * use tileSize/2.
    */
   private byte tileSize = 32;
   /**
    * Tiles per chunk side; tile (x, y) belongs to chunk (x/8, y/8), and rows 7, 15 and 23 are the
    * last row of each chunk row.
    */
   private byte chunkSize = 8;
   public boolean showGrid = true;
   public boolean hiddenFeature;
   /**
    * Cleared during the first tutorial so the countdown holds still while help is shown.
    */
   public boolean timerRunning = true;
   public int price;
   /**
    * Multiplier applied last to each player's points in resetBoard.
    */
   public float scoreScale;
   /**
    * Points per player from the last resetBoard, indexed like game.players.
    */
   public int[] scores = new int[]{0, 0, 0, 0};
   public float buyers = 0;
   /**
    * Houses summed at ten points per value unit by computeScore; cleared by resetBoard.
    */
   public ArrayList finishedHouses = new ArrayList();
   /**
    * Indexed [column][row]; the constructor fills every cell, so later code reads tiles without
    * null checks.
    */
   Tile[][] tiles = new Tile[gridCols][gridRows];
   /**
    * One entry per 8 by 8 chunk, giving the house that holds it, or null while the chunk is free;
    * read by releaseOldHouses, markHouseEdges, resetBoard and countEmptyChunks.
    */
   Browser[][] houseGrid = new Browser[gridCols / chunkSize][gridRows / chunkSize];
   DemonstratorMarker marker;
   /**
    * owner is the player building this round, set by startRound and cleared by resetBoard; leader
    * is the player with the most houses here, or null on a tie.
    */
   public PlayerLabel owner, leader;
   /**
    * Houses per player, taken at startRound and refreshed for the owner after each finished house.
    */
   private int[] houseCounts;
   /**
    * buildCount counts houses finished since startRound; buildStarted gates it so houses finished
    * before a round starts are not counted.
    */
   private boolean buildStarted;
   private int buildCount;
   /**
    * Ambient sounds; update plays one at random when none is playing, and resetBoard closes them.
    */
   public SoundEffect[] effects;
   /**
    * Room following the cursor; handleClick needs it set and clears it after a placement.
    */
   public Block heldRoom;
   /**
    * Raw list of Browser objects on this map, cast on each read.
    */
   public ArrayList houses = new ArrayList();
   /**
    * Ticks between queue checks in update: delayTimer refills to 100 and acts again at 0, so at
    * most one room is dealt every 101 ticks.
    */
   private int readyDelay = 100;
   private int delayTimer;
   /**
    * Times are in ticks, 60 per timer unit: remainingTime below 60 ends the turn, and readyTimer
    * starts at 239 and holds play back until it reaches 0.
    */
   private int roundTime, remainingTime, startCountdown, readyTimer;
   /**
    * timerArc shows up to 60 units of remaining time as a pie at 6 degrees per unit;
    * timerArcOverflow shows the units beyond 60 and is created only when a round starts above 3600
    * ticks.
    */
   private Arc2D.Double timerArc;
   private Arc2D.Double timerArcOverflow;
   /**
    * Degrees added to an arc per tick; 60 ticks times 0.1 gives the 6 degrees of one unit.
    */
   private float arcSpeed;
   /**
    * When set, resetBoard halves each player's points before scaling.
    */
   public boolean halfScore;
   /**
    * Diamond covering the map in pixels; clicks outside it are refused.
    */
   private Polygon clickArea = new Polygon();

    /**
     * Builds the tile grid at random, adds the frame child and sets a first click diamond with
     * corners (768,0), (1536,384), (768,768) and (0,384).
     */
    public HouseMapPanel(Main game, int offX, int offY, int price, float scale) {
        this.effects = new SoundEffect[5];
        this.startCountdown = 239;
        this.readyTimer = this.startCountdown;
        this.game = game;
        this.offsetX = offX;
        this.offsetY = offY;
        this.price = price;
        this.scoreScale = scale;
        // Multiplication binds before the shift, so the width is (32*24)<<1 = 1536 and the height
        // 768.
        this.add(new FrameLabel(game, 5, 0, 0, this.tileSize * this.gridCols << 1, this.tileSize * this.gridRows, null));
        int[] xs = new int[]{this.gridCols * this.tileSize, this.gridCols * this.tileSize << 1, this.gridCols * this.tileSize, 0};
        int[] ys = new int[]{0, this.gridRows * this.tileSize / 2, this.gridRows * this.tileSize, this.gridRows * this.tileSize / 2};
        this.clickArea = new Polygon(xs, ys, 4);

        int x;
        int y;
        for(x = 0; x < this.gridCols; ++x) {
            for(y = 0; y < this.gridRows; ++y) {
                // Rows 7, 15 and 23 are always road, one along the bottom of each chunk row.
                if (y != 7 && y != 15 && y != 23) {
                    // Each roll is separate: about 1% rock, then about 1% of the rest mud, then
                    // about 4% of what remains trees, and everything else empty.
                    if ((int)(Math.random() * 100.0D) < 1) {
                        this.tiles[x][y] = new Tile(this.game, x + Resources.houseMapOrigin.x, y + Resources.houseMapOrigin.y, TileType.ROCK);
                    } else if ((int)(Math.random() * 100.0D) < 1) {
                        this.tiles[x][y] = new Tile(this.game, x + Resources.houseMapOrigin.x, y + Resources.houseMapOrigin.y, TileType.MUD);
                    } else if ((int)(Math.random() * 100.0D) < 4) {
                        this.tiles[x][y] = new Tile(this.game, x + Resources.houseMapOrigin.x, y + Resources.houseMapOrigin.y, TileType.TREE);
                    } else {
                        this.tiles[x][y] = new Tile(this.game, x + Resources.houseMapOrigin.x, y + Resources.houseMapOrigin.y, TileType.EMPTY);
                    }
                } else {
                    this.tiles[x][y] = new Tile(this.game, x + Resources.houseMapOrigin.x, y + Resources.houseMapOrigin.y, TileType.ROAD);
                }
            }
        }

        // Second pass grows mud: each empty neighbour of a mud tile turns to mud with a 30% chance
        // per side. The scan runs by increasing x and y, so tiles turned to mud to the right of or
        // below the current one are visited later and can spread again, giving longer patches in
        // those directions.
        for(x = 0; x < this.gridCols; ++x) {
            for(y = 0; y < this.gridRows; ++y) {
                if (this.tiles[x][y].type == TileType.MUD) {
                    if (y > 0 && (int)(Math.random() * 100.0D) < 30 && this.tiles[x][y - 1].type == TileType.EMPTY) {
                        this.tiles[x][y - 1].type = TileType.MUD;
                        this.tiles[x][y - 1].reset();
                    }

                    if (x < this.gridCols - 1 && (int)(Math.random() * 100.0D) < 30 && this.tiles[x + 1][y].type == TileType.EMPTY) {
                        this.tiles[x + 1][y].type = TileType.MUD;
                        this.tiles[x + 1][y].reset();
                    }

                    if (y < this.gridRows - 1 && (int)(Math.random() * 100.0D) < 30 && this.tiles[x][y + 1].type == TileType.EMPTY) {
                        this.tiles[x][y + 1].type = TileType.MUD;
                        this.tiles[x][y + 1].reset();
                    }

                    if (x > 0 && (int)(Math.random() * 100.0D) < 30 && this.tiles[x - 1][y].type == TileType.EMPTY) {
                        this.tiles[x - 1][y].type = TileType.MUD;
                        this.tiles[x - 1][y].reset();
                    }
                }
            }
        }

    }

   /**
    * Starts the owner's build round: switches the screen, shuffles the room queue, sets the timer
    * and arcs and snapshots the house counts.
    */
   public final void startRound() {
      new ScreenChanger(this.game, Screen.HOUSE);
      this.owner = this.game.currentPlayer;
      // Shuffled so rooms are dealt from the front of the queue in a random order.
      Collections.shuffle(this.owner.rooms);
      this.refreshTileSprites();
      this.roundTime = Resources.sessionTimes[this.game.difficulty];
      this.delayTimer = 0;
      // Base ticks from the difficulty table plus the owner's extra house time in units of 60
      // ticks; 1800 base ticks and 2 extra give 1920 ticks.
      this.remainingTime = this.roundTime + this.owner.getHouseTime() * 60;
      this.readyTimer = this.startCountdown;
      this.setClickOffset(this.game.viewOffsetX, this.game.viewOffsetY);
      this.arcSpeed = 0.1F;
      // The starting extent is -6 degrees per whole unit left: 1920 ticks is 32 units and -192
      // degrees. Integer division drops leftover ticks.
      this.timerArc = new ArcOutline(this, this.game.gamePane.getWidth() - 160.0D, this.game.gamePane.getHeight() - 160.0D, 144.0D, 144.0D, 90.0D, -(this.arcSpeed * 60.0F) * (this.remainingTime / 60), Arc2D.PIE);
      // 3600 ticks is 60 units, a full 360-degree pie, so the overflow arc takes the units beyond
      // that; 4200 ticks gives 70 - 60 = 10 units and -60 degrees.
      if (this.remainingTime > 3600) {
         this.timerArcOverflow = new ArcHighlight(this, this.game.gamePane.getWidth() - 160.0D, this.game.gamePane.getHeight() - 160.0D, 144.0D, 144.0D, 90.0D, -(this.arcSpeed * 60.0F) * (this.remainingTime / 60 - 60), Arc2D.PIE);
      }

      // First tutorial only, while help step 8 has not been seen: shows that help, pauses the
      // timer and sets the mission text.
      if (this.game.currentPlayer.getFlags()[8] == 0 && this.game.gameMode == GameMode.TUTORIAL1) {
         this.game.helpText = new HelpText(this.game, HelpTopic.TUTORIAL, 8);
         this.timerRunning = false;
         this.game.currentPlayer.missionText = Resources.localize("TUTORIALMISSION09");
      }

      this.buildCount = 0;
      // One count per player, indexed like game.players and by m_index in handleClick.
      this.houseCounts = new int[this.game.players.length];

      for(int i = 0; i < this.houseCounts.length; ++i) {
         this.houseCounts[i] = this.countHousesOf(this.game.players[i]);
      }

      this.buildStarted = true;
   }

    /**
     * Rebuilds the click diamond for a view scrolled by offX, offY. The corners sit one tile right
     * and half a tile up from the constructor's; with zero offsets they are (800,-16), (1568,368),
     * (800,752) and (32,368). The points are written into the existing polygon arrays in place.
     */
    public final void setClickOffset(int offX, int offY) {
        int[] xs = new int[]{this.gridCols * this.tileSize + this.tileSize, (this.gridCols * this.tileSize << 1) + this.tileSize, this.gridCols * this.tileSize + this.tileSize, this.tileSize};
        int[] ys = new int[]{-this.tileSize / 2, this.gridRows * this.tileSize / 2 - this.tileSize / 2, this.gridRows * this.tileSize - this.tileSize / 2, this.gridRows * this.tileSize / 2 - this.tileSize / 2};

        for(int i = 0; i < 4; ++i) {
            this.clickArea.xpoints[i] = xs[i] - offX;
            this.clickArea.ypoints[i] = ys[i] - offY;
        }

    }

   /**
    * Called once per tick. Until readyTimer runs out it only counts down; after that it moves the
    * held room, deals rooms, ticks the side panel and runs the countdown. The ambient sound roll
    * happens on every tick either way.
    */
   public final void update() {
      if (this.readyTimer < 1) {
         if (this.heldRoom != null) {
            // The room sits one column right of the hovered cell; only negative positions are
            // clamped here.
            this.heldRoom.x = this.game.hoverColumn + 1;
            this.heldRoom.y = this.game.hoverRow;
            if (this.heldRoom.x < 0) {
               this.heldRoom.x = 0;
            }

            if (this.heldRoom.y < 0) {
               this.heldRoom.y = 0;
            }
         }

         int i;
         if (this.delayTimer < 1) {
            SidePanel panel = this.game.sidePanel;
            int count = 0;

            // Deals at most one room per pass, into the first enabled empty slot. count tallies
            // enabled empty slots only while the queue is empty, since a non-empty queue breaks
            // out at the first such slot.
            for(i = 0; i < panel.slots.length; ++i) {
               if (panel.slots[i].isEnabled() && panel.slots[i].target == null) {
                  if (panel.game.currentPlayer.rooms.size() > 0) {
                     Main.playSound(panel.game.sounds[27]);
                     // The slot gets a new Block built from the queued one, then the queue entry
                     // is removed.
                     panel.slots[i].target = new Block((Block)panel.game.currentPlayer.rooms.get(0));
                     panel.slots[i].setAnimation(panel.slots[i].target.preview);
                     panel.game.currentPlayer.rooms.remove(0);
                     break;
                  }

                  ++count;
               }
            }

            // In the first tutorial an empty queue is refilled with three fresh rooms of each room
            // type, and each type's count grows by 3.
            if (panel.game.gameMode == GameMode.TUTORIAL1 && panel.game.currentPlayer.rooms.size() == 0) {
               for(i = 0; i < panel.currentPlayer.counts.length; ++i) {
                  panel.currentPlayer.counts[i] += 3;

                  for(int k = 0; k < 3; ++k) {
                     panel.currentPlayer.rooms.add(new Block(panel.game, panel.game.roomTypes[i], PatternTable.randomPattern(panel.game.difficulty, panel.game.roomTypes[i], (byte)2), -1, -1, panel.currentPlayer.getUnitCost(i)));
                  }
               }
            }

            // The turn ends early once the queue is empty, every slot (the base count for the
            // difficulty plus the player's extra slots) is enabled and empty, and nothing is held.
            if (panel.game.currentPlayer.rooms.size() == 0 && count == Resources.roomCounts[panel.game.difficulty] + panel.game.currentPlayer.getExtraSlots() && panel.area.heldRoom == null) {
               panel.game.finishBuildTurn();
            }

            this.delayTimer = this.readyDelay;
         } else {
            --this.delayTimer;
         }

         this.game.sidePanel.tick();
         // Only single-player and the first tutorial use the countdown; in other modes it does not
         // run here.
         switch(this.game.gameMode) {
         case TUTORIAL1:
         case SINGLE:
            // Below 60 ticks, less than one unit, the turn ends.
            if (this.remainingTime < 60) {
               this.game.finishBuildTurn();
            } else {
               if (this.timerRunning) {
                  --this.remainingTime;
                  if (this.remainingTime > 3600) {
                     // The arcs move toward zero by 0.1 degrees a tick, keeping pace with the 6
                     // degrees per unit set at the start; the overflow arc only moves while time
                     // remains above 3600.
                     this.timerArcOverflow.extent += this.arcSpeed;
                  }

                  if (this.timerArc.extent < 90.0D) {
                     this.timerArc.extent += this.arcSpeed;
                  }

                  // The warning plays once, when exactly 300 ticks (5 units) remain.
                  if (this.remainingTime == 300) {
                     Main.playSound(this.game.sounds[30]);
                  }
               }

            }
            break;
         default:
            break;
         }
      } else {
         --this.readyTimer;
      }

      // About one tick in 900 tries an ambient sound, and only when none of the effects is
      // playing, so one ambient sound does not start over another.
      if (this.effects != null && (int)(Math.random() * 900.0D) < 1) {
         boolean busy = false;

         int index;
         for(index = 0; index < this.effects.length; ++index) {
            if (this.effects[index] != null && this.effects[index].isPlaying()) {
               busy = true;
            }
         }

         if (!busy) {
            index = (int)(Math.random() * this.effects.length);
            Main.playSound(this.effects[index]);
         }
      }

   }

   /**
    * Picks each tile's image from its type: empty tiles use one of 16 edge images chosen by
    * edgeMask, roads 16, connectors 17 and rocks 18. Tiles of any other type keep the image they
    * already have.
    */
   private void refreshTileSprites() {
      for(int x = 0; x < this.gridCols; ++x) {
         for(int y = 0; y < this.gridRows; ++y) {
            if (this.tiles[x][y].type != null) {
               if (this.tiles[x][y].type == TileType.EMPTY) {
                  this.tiles[x][y].image = this.game.tileImages[this.edgeMask(x, y)];
               } else if (this.tiles[x][y].type == TileType.ROAD) {
                  this.tiles[x][y].image = this.game.tileImages[16];
               } else if (this.tiles[x][y].type == TileType.ROCK) {
                  this.tiles[x][y].image = this.game.tileImages[18];
               } else if (this.tiles[x][y].type == TileType.CONNECT) {
                  this.tiles[x][y].image = this.game.tileImages[17];
               }
            }
         }
      }

   }

   // Bits for neighbours of a different type or the map border: 1 above, 2 right, 4 below, 8 left.
   public final int edgeMask(int column, int row) {
      // Out-of-range cells give 0. Example: an empty tile at column 0, row 5 with empty tiles
      // above and below and a road to its right gives 2 + 8 = 10, the left bit coming from the map
      // border.
      if (column >= 0 && column <= this.gridCols - 1 && row >= 0 && row <= this.gridRows - 1) {
         int mask = 0;
         if (row > 0 && this.tiles[column][row - 1].type != this.tiles[column][row].type || row == 0) {
            ++mask;
         }

         if (column < this.gridCols - 1 && this.tiles[column + 1][row].type != this.tiles[column][row].type || column == this.gridCols - 1) {
            mask += 2;
         }

         if (row < this.gridRows - 1 && this.tiles[column][row + 1].type != this.tiles[column][row].type || row == this.gridRows - 1) {
            mask += 4;
         }

         if (column > 0 && this.tiles[column - 1][row].type != this.tiles[column][row].type || column == 0) {
            mask += 8;
         }

         return mask;
      } else {
         return 0;
      }
   }

   /**
    * Places the held room where the mouse is. heldRoom must be set whenever the click falls inside
    * the diamond, since canPlace is called on it. A refused click only plays the error sound and
    * keeps the room held.
    */
   public final void handleClick() {
      if (!this.clickArea.contains(this.game.mouseScreenX, this.game.mouseScreenY) || !this.heldRoom.canPlace(this)) {
         Main.playSound(this.game.sounds[22]);
      } else {
         Main.playSound(this.game.sounds[1]);
         // The room joins the house region it touches, or a new Browser owned by owner is appended
         // and used.
         Browser house = this.heldRoom.findRegion(this.tiles);
         if (house == null) {
            this.houses.add(new Browser(this.game, this, this.owner));
            house = (Browser)this.houses.get(this.houses.size() - 1);
         }

         house.attach(this.heldRoom);
         // Once the house reports done, houses on tiles whose chunk records a different house are
         // released, and the chunk borders of this house get edge effects before
         // setComplete(false) runs.
         if (house.isDone()) {
            this.releaseOldHouses();
            this.markHouseEdges(house);
            house.setComplete(false);
            // No pending parts left means a finished house: counters, awards, sounds and the
            // end-button check below follow.
            if (house.pending.size() == 0) {
               if (this.buildStarted) {
                  ++this.buildCount;
               }

               if (this.game.gameMode == GameMode.SINGLE) {
                  ++this.owner.housesBuilt;
               }

               // Awards go only to the first player in single-player mode, each only if its bonus
               // flag is clear. The higher tier is tried first, and if it is already held the
               // lower one can still unlock: the third house this round unlocks award 10 and the
               // fifth award 11, while 100 and 200 lifetime houses unlock 15 and 16.
               if (this.game.gameMode == GameMode.SINGLE && this.owner == this.game.players[0]) {
                  if (this.game.state == GameState.BUILD) {
                     if (this.buildCount > 4 && this.owner.getBonusFlags()[11] == 0) {
                        this.game.awards.unlockAward(11);
                     } else if (this.buildCount > 2 && this.owner.getBonusFlags()[10] == 0) {
                        this.game.awards.unlockAward(10);
                     }
                  }

                  if (this.owner.housesBuilt > 199 && this.owner.getBonusFlags()[16] == 0) {
                     this.game.awards.unlockAward(16);
                  } else if (this.owner.housesBuilt > 99 && this.owner.getBonusFlags()[15] == 0) {
                     this.game.awards.unlockAward(15);
                  }
               }

               if (this.owner.type == PlayerType.HUMAN && this.game.state == GameState.BUILD) {
                  Main.playSound(this.game.sounds[23]);
               }

               if (this.game.gameMode == GameMode.TUTORIAL1 && this.owner.getFlags()[9] == 0) {
                  this.game.helpText = new HelpText(this.game, HelpTopic.TUTORIAL, 9);
               }

               // If the owner now has the most houses among the counts, the side panel's end
               // button shows its rollover icon.
               this.houseCounts[this.owner.m_index] = this.countHousesOf(this.owner);
               if (ShapeUtils.indexOfMax(this.houseCounts) == this.owner.m_index) {
                  this.game.sidePanel.endButton.setIcon(this.game.sidePanel.endButton.getRolloverIcon());
               }
            } else {
               Main.playSound(this.game.sounds[24]);
               if (this.game.gameMode == GameMode.TUTORIAL1 && this.owner.getFlags()[10] == 0) {
                  this.game.helpText = new HelpText(this.game, HelpTopic.TUTORIAL, 10);
               }
            }
         }

         // Houses left with no cells are dropped; i steps back after each removal so the element
         // moved into slot i is checked too.
         for(int i = 0; i < this.houses.size(); ++i) {
            house = (Browser)this.houses.get(i);
            if (house.cells.size() < 1) {
               this.houses.remove(house);
               --i;
            }
         }

         this.heldRoom = null;
         this.refreshTileSprites();
         // When no 8 by 8 chunk is free, the build turn ends.
         if (this.countEmptyChunks() < 1) {
            this.game.finishBuildTurn();
         }

      }
   }

   /**
    * Scans every tile whose house differs from the house recorded for its chunk, where both are
    * set, and calls release on the tile's house. The call is made once per such tile, so a house
    * spread over several such tiles is released several times.
    */
   public final void releaseOldHouses() {
      for(int x = 0; x < this.gridCols; ++x) {
         for(int y = 0; y < this.gridRows; ++y) {
            if (this.tiles[x][y].house != null && this.houseGrid[x / this.chunkSize][y / this.chunkSize] != null && this.tiles[x][y].house != this.houseGrid[x / this.chunkSize][y / this.chunkSize]) {
               this.tiles[x][y].house.release();
            }
         }
      }

   }

   /**
    * Walks the 3 by 3 chunk grid and draws edge effects around each chunk held by home. It adds a
    * vertical line on the left or right where the neighbouring chunk is free or not complete, the
    * map's left edge for column 0, and always a horizontal line along the chunk's bottom road. It
    * also counts home's chunks for award 5, which goes in single-player to the first player when
    * home spans more than 3 chunks and more than 7 cells.
    */
   public final void markHouseEdges(Browser home) {
      int regionCells = 0;

      for(int x = 0; x < 3; ++x) {
         for(int y = 0; y < 3; ++y) {
            if (this.houseGrid[x][y] != null && this.houseGrid[x][y] == home) {
               if (x > 0 && this.houseGrid[x - 1][y] != home && (this.houseGrid[x - 1][y] == null || !this.houseGrid[x - 1][y].complete)) {
                  this.spawnEdgeEffects(x, y, 0, 1);
               }

               if (x < 2 && this.houseGrid[x + 1][y] != home && (this.houseGrid[x + 1][y] == null || !this.houseGrid[x + 1][y].complete)) {
                  this.spawnEdgeEffects(x + 1, y, 0, 1);
               }

               if (x == 0) {
                  this.spawnEdgeEffects(0, y, 0, 1);
               }

               this.spawnEdgeEffects(x, y + 1, 1, 0);
               ++regionCells;
            }
         }
      }

      if (regionCells > 3 && home.cells.size() > 7 && this.game.gameMode == GameMode.SINGLE && this.owner == this.game.players[0] && this.owner.getBonusFlags()[5] == 0) {
         this.game.awards.unlockAward(5);
      }

   }

    // Places an animation on each free tile along one chunk border; trees and rocks there become mud.
    private void spawnEdgeEffects(int x, int y, int dx, int dy) {
        // Animation 1 is used for horizontal lines and animation 0 for vertical ones.
        int i = 0;
        if (dx == 1) {
            i = 1;
        }

        // Vertical lines (dx 0, dy 1) cover 7 tiles down column x*8 from row y*8; horizontal lines
        // (dx 1, dy 0) cover 8 tiles along row y*8-1. Example: (1, 1, 1, 0) marks tiles 8 to 15 of
        // road row 7, the bottom of chunk (1, 0).
        for(int n = 0; n < this.chunkSize - 1 + dx; ++n) {
            int px = x * this.chunkSize + n * dx;
            int py = y * this.chunkSize + n * dy - dx;
            // Only road, empty, mud, tree and connector tiles are marked.
            if (this.tiles[px][py].type == TileType.ROAD || this.tiles[px][py].type == TileType.EMPTY || this.tiles[px][py].type == TileType.MUD || this.tiles[px][py].type == TileType.TREE || this.tiles[px][py].type == TileType.CONNECT) {
                Tile tile = this.tiles[px][py];
                Animation anim = this.game.blinkAnimations[i];
                // The sprite sits a quarter tile left of and half a tile above the tile, plus one
                // tile further right on horizontal lines.
                int shiftX = -this.tileSize / 4 + this.tileSize * dx;
                int shiftY = -this.tileSize / 2;
                // For a human current player the full animation plays, with a puff over trees
                // during the build state; for a CPU player only the last frame is shown. Either
                // way a tree there turns to mud with image 19.
                if (tile.game.currentPlayer.type == PlayerType.HUMAN) {
                    if (tile.type == TileType.TREE || tile.type == TileType.ROCK) {
                        if (tile.game.state == GameState.BUILD) {
                            tile.game.effects.spawnPuff(tile.screenPos.x + tile.tileSize / 2, tile.screenPos.y);
                        }

                        tile.type = TileType.MUD;
                        tile.image = tile.game.tileImages[19];
                    }

                    tile.animation = new Sprite(tile.game, anim, tile.screenPos.x + shiftX, tile.screenPos.y + shiftY, 0.0F, 1.0F);
                } else {
                    if (tile.type == TileType.TREE || tile.type == TileType.ROCK) {
                        tile.type = TileType.MUD;
                        tile.image = tile.game.tileImages[19];
                    }

                    tile.animation = new Sprite(tile.game, anim.frames[anim.m_length - 1], tile.screenPos.x + shiftX, tile.screenPos.y + shiftY, 0.0F, 1.0F);
                }
            }
        }
    }

   /**
    * Discards the held room, drops every incomplete house from houses (with a sound when any were
    * dropped), settles the leader and returns ten points per value unit in finishedHouses;
    * finished houses of value 3 and 5 score 80.
    */
   public final int computeScore() {
      this.heldRoom = null;
      int score = 0;
      ArrayList stale = new ArrayList();

      int i;
      for(i = 0; i < this.houses.size(); ++i) {
         Browser region;
         if (!(region = (Browser)this.houses.get(i)).complete) {
            stale.add(region);
         }
      }

      if (stale.size() > 0) {
         Main.playSound(this.game.sounds[19]);
      }

      // Removal runs after the scan so houses is not changed while it is being walked by index.
      for(i = 0; i < stale.size(); ++i) {
         this.houses.remove(stale.get(i));
      }

      this.updateLeader();

      for(i = 0; i < this.finishedHouses.size(); ++i) {
         score += ((Browser)this.finishedHouses.get(i)).value * 10;
      }

      return score;
   }

   /**
    * Counts houses per owner and makes the top counter leader, or no one when another player ties
    * the top count; counts {2, 2, 0, 1} leave leader null. Unowned houses are not counted.
    */
   public final void updateLeader() {
      PlayerLabel previousLeader = this.leader;
      int[] owners = new int[this.game.players.length];

      int i;
      for(i = 0; i < this.houses.size(); ++i) {
         Browser h;
         if ((h = (Browser)this.houses.get(i)).owner != null) {
            ++owners[h.owner.m_index];
         }
      }

      this.leader = this.game.players[ShapeUtils.indexOfMax(owners)];

      for(i = 0; i < owners.length; ++i) {
         if (i != this.leader.m_index && owners[i] == owners[this.leader.m_index]) {
            this.leader = null;
            break;
         }
      }

      // A previous leader who is not the current player gets lostArea set to this map; if the lead
      // changed hands, turnLimit is moved between that player and the current player through
      // addResource, with opposite signs.
      if (previousLeader != null && previousLeader != this.game.currentPlayer) {
         previousLeader.lostArea = this;
         if (this.leader != previousLeader) {
            previousLeader.addResource(this.game.currentPlayer.m_index, Resources.turnLimit);
            this.game.currentPlayer.addResource(previousLeader.m_index, -Resources.turnLimit);
         }
      }

      if (this.leader != null) {
         if (this.leader.type == PlayerType.CPU && this.leader != previousLeader) {
            Main.playSound(this.game.sounds[18]);
         }

         // lostArea is read before it is cleared below, so this award needs the leader to hold
         // this map in lostArea, whether it was set just above or earlier.
         if (this.game.gameMode == GameMode.SINGLE && this.leader.lostArea == this && this.owner == this.game.players[0] && this.owner.getBonusFlags()[6] == 0) {
            this.game.awards.unlockAward(6);
         }

         this.leader.lostArea = null;
         if (this.leader != previousLeader) {
            // The marker animation reloads only when the leader changes.
            this.marker.loadLeaderAnimation();
         }
      }

   }

   /**
    * Clears built tiles after a round, resets round state, closes the ambient sounds and computes
    * each player's scores from the houses and the current leader.
    */
   public final void resetBoard() {
      for(int x = 0; x < this.gridCols; ++x) {
         for(int y = 0; y < this.gridRows; ++y) {
            // Only built tile types are touched; empty, road, rock, mud and tree tiles stay as
            // they are.
            if (this.tiles[x][y].type != TileType.EMPTY && this.tiles[x][y].type != TileType.ROAD && this.tiles[x][y].type != TileType.ROCK && this.tiles[x][y].type != TileType.MUD && this.tiles[x][y].type != TileType.TREE) {
               // Tiles of a complete house survive, except house tiles whose chunk has no recorded
               // house. Tiles with an incomplete house or none, and all connector tiles, are
               // reset.
               if (this.tiles[x][y].house != null && this.tiles[x][y].house.complete && this.tiles[x][y].type != TileType.CONNECT) {
                  if (this.tiles[x][y].type == TileType.HOUSE && this.houseGrid[x / this.chunkSize][y / this.chunkSize] == null) {
                     this.tiles[x][y].reset();
                  }
               } else {
                  // Effects play only for a non-CPU current player during the build state; the
                  // tile is reset either way.
                  if (this.game.currentPlayer.type != PlayerType.CPU && this.game.state == GameState.BUILD) {
                     // Isometric screen position of the tile: x = (column - row + 24) * 32 and y =
                     // (column + row) * 16 + offsetY, so tile (0, 0) lands at x 768, the top
                     // corner of the click diamond.
                     int px = x * this.tileSize - y * this.tileSize + 24 * this.tileSize;
                     int py = y * this.tileSize / 2 + x * this.tileSize / 2 + this.offsetY;
                     this.game.effects.spawnPuff(px, py);
                     this.game.effects.spawnFlash(px + this.tileSize, py - this.tileSize);

                     // Ten explosions, each jittered by 0 to 3 pixels in each direction.
                     for(int m = 0; m < 10; ++m) {
                        this.game.effects.spawnExplosion(px + (int)(Math.random() * 4.0D), py + (int)(Math.random() * 4.0D), 5);
                     }
                  }

                  this.tiles[x][y].reset();
               }
            }
         }
      }

      this.finishedHouses.clear();
      this.owner = null;
      this.buildCount = 0;
      this.buildStarted = false;

      int i;
      for(i = 0; i < this.effects.length; ++i) {
         if (this.effects[i] != null) {
            this.effects[i].close();
         }
      }

      for(i = 0; i < this.game.players.length; ++i) {
         PlayerLabel player = this.game.players[i];
         PlayerLabel[] players = this.game.players;
         int points = 0;
         if (player == this.leader) {
            // The leader scores every house on this map, its own at a higher rate.
            for(int k = 0; k < players.length; ++k) {
               for(int m = 0; m < this.houses.size(); ++m) {
                  Browser h;
                  if ((h = (Browser)this.houses.get(m)).owner == players[k]) {
                     if (players[k] == player) {
                        points = (int)(points + h.value * Resources.leaderHouseFactor);
                     } else {
                        points = (int)(points + h.value * Resources.houseFactor);
                     }
                  }
               }
            }
         } else {
            for(int m = 0; m < this.houses.size(); ++m) {
               Browser h;
               if ((h = (Browser)this.houses.get(m)).owner == player) {
                  points = (int)(points + h.value * Resources.houseFactor);
               }
            }
         }

         // Halving is integer division before scaling: 7 points become 3, and with scoreScale 1.5
         // the score is 4 after truncation.
         if (this.halfScore) {
            points /= 2;
         }

         this.scores[i] = (int)(points * this.scoreScale);
      }

   }

   /**
    * Takes chunk coordinates 0 to 2, not tile coordinates; a tile's chunk is (x / 8, y / 8).
    */
   public final Browser getHouseAt(int x, int y) {
      return this.houseGrid[x][y];
   }

   /**
    * Returns how many of the 9 chunks have no house, from 0 to 9; handleClick ends the turn at 0.
    */
   public final int countEmptyChunks() {
      int count = 0;
      int i = 0;

      while(true) {
         if (i >= 3) {
            return count;
         }

         for(int y = 0; y < 3; ++y) {
            if (this.houseGrid[i][y] == null) {
               ++count;
            }
         }

         ++i;
      }
   }

    /**
     * Counts houses whose owner is this exact player object; passing null counts unowned houses.
     */
    public final int countHousesOf(PlayerLabel player) {
        int count = 0;

        for(int i = 0; i < this.houses.size(); ++i) {
            Browser h;
            if ((h = (Browser)this.houses.get(i)).owner == player) {
                ++count;
            }
        }

        return count;
    }

   @Override
   public final void paint(Graphics g) {
      Graphics2D g2 = (Graphics2D)g;
      g2.setRenderingHints(this.game.renderHints);
      super.paint(g);

      int i;
      for(i = 0; i < this.gridCols; ++i) {
         if (i < 0 || i > this.gridCols - 1) {
            continue;
         }

         for(int row = 0; row < this.gridRows; ++row) {
            if (row < 0 || row > this.gridRows - 1) {
               continue;
            }

            // Culls tiles by their horizontal isometric position (column - row) * 32 against the
            // view offset and pane width; tiles outside are not drawn at all.
            boolean isOnScreen = (i - row) * this.tileSize > this.game.viewOffsetX - (this.gridCols + 2) * this.tileSize && (i - row) * this.tileSize < this.game.gamePane.getWidth();
            if (isOnScreen) {
               if (this.tiles[i][row].image != null) {
                  this.tiles[i][row].paint(g);
               }

               if (this.tiles[i][row].topImage != null) {
                  this.tiles[i][row].paintOverlay(g);
               }

               if (this.tiles[i][row].animation != null) {
                  this.tiles[i][row].animation.paint(g);
               }
            }
         }
      }

      for(i = 0; i < this.houses.size(); ++i) {
         ((Browser)this.houses.get(i)).paint(g);
      }

      if (this.heldRoom != null) {
         this.heldRoom.paint(g);
      }

      g.setColor(Color.white);
      // Under 60 units a single blue pie with a circle outline shows the time; otherwise the
      // darker overflow pie is drawn over the main one. Before startRound creates timerArc,
      // nothing is drawn here.
      if (this.timerArc != null && this.remainingTime / 60 < 60) {
         g2.setPaint(Color.blue);
         g2.fill(this.timerArc);
         g2.setColor(Color.black);
         g2.draw(this.timerArc);
         g2.drawOval((int)this.timerArc.x, (int)this.timerArc.y, (int)this.timerArc.width, (int)this.timerArc.height);
      } else if (this.timerArcOverflow != null) {
         g2.setPaint(Color.blue);
         g2.fill(this.timerArc);
         g2.setPaint(Color.blue.darker().darker());
         g2.fill(this.timerArcOverflow);
         g2.setColor(Color.black);
         g2.draw(this.timerArcOverflow);
         g2.drawOval((int)this.timerArc.x, (int)this.timerArc.y, (int)this.timerArc.width, (int)this.timerArc.height);
      }

      this.game.effects.paint(g);
      g.setFont(Resources.defaultFont);
      // Shown during the readyTimer countdown, starting at the panel's centre.
      if (this.readyTimer > 0) {
         g.drawString(Resources.localize("STR_GETREADY"), this.getWidth() / 2, this.getHeight() / 2);
      }

   }

}

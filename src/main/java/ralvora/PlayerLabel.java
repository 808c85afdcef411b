/*
 * Holds one player's game record and upgrade state as a Swing label carrying a tinted player icon.
 * loadState reads a digit string into the raw level array and into the fields that the getters
 * scale, and encode turns the levels and qualities back into an int array. loadFlags and
 * loadBonuses read one digit per character into their flag arrays. The increase, upgrade and add
 * methods change this state in small capped steps, and resetGrid clears the occupancy and owner
 * grids.
 */
package ralvora;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public final class PlayerLabel extends JLabel
{
	public HouseMapPanel lostArea;
    /** The current money this player owns */
	public int money;
    public int turnsWon;
    public int turnsLost;
	public int m_index;
	public ImageIcon icon;
	public AiTask state = AiTask.INACTIVE;
	public PlayerType type;
	public ArrayList history = new ArrayList();
	public boolean[][] occupied = new boolean[5][5];
	public int[] counts;
	public ArrayList rooms = new ArrayList();
	public String m_name;
	public int points;
	public boolean ready;
	private byte[][] ownerGrid = new byte[5][5];
	public int housesBuilt;
	/** Records: best Room Match and Builder Challenge scores (profile lines 7 and 8) */
	public int bestMatches, bestOrders;
	public int challengeScore;
	public boolean centerStart;
	public String missionText;
	public int[] resources;
	private int[] digits = new int[10];
	private int[] levels = new int[Resources.upgradeMaxLevels.length];
	private int[] flags = new int[25];
	private int[] bonusFlags = new int[24];
	private int[] roomQuality;
	private int[] extraRooms;
	public int housesBulldozed = 0;
    Main game;
    private int extraSlots;
    private int conveyorWidth;
    private int conveyorLength;
    private int roomTime;
    private int houseTime;
	private int tokens = 0;
    private int thiefLevel;

	public PlayerLabel( Main main, PlayerType pType, String pName, int uIndex )
	{
        super();
		type = pType;
        // The image is chosen by player type and tinted with the colour at this player's index; a
        // type other than HUMAN or CPU gets the human image with the first colour.
        if( pType == PlayerType.HUMAN )
        {
            icon = new ImageIcon( ImageUtil.tintWithColor( main.playerTypeImages[1],
                Resources.playerColors[uIndex] ) );
        }
		else if( pType == PlayerType.CPU )
        {
            icon = new ImageIcon( ImageUtil.tintWithColor( main.playerTypeImages[2],
                Resources.playerColors[uIndex] ) );
        }
        else
        {
            icon = new ImageIcon( ImageUtil.tintWithColor( main.playerTypeImages[1],
                Resources.playerColors[0] ) );
        }
        
        game = main;
        m_name = pName;
        money = 20000;
		m_index = uIndex;
        roomQuality = new int[Resources.roomTypes.length];
        extraRooms = new int[Resources.roomTypes.length];
        
        rooms.clear();
        missionText = null;
	}
	
	public final void resetGrid( int dimensions )
	{
        // Only the top-left dimensions×dimensions cells are cleared, so dimensions must not exceed
        // 5, the size of both grids. counts is reallocated with one zero per room type on every
        // call.
        counts = new int[game.roomTypes.length];
        for( int i = 0; i < dimensions; i++ )
        {
            for( int j = 0; j < dimensions; j++ )
            {
                occupied[i][j] = false;
                ownerGrid[i][j] = -1;
            }
        }
    }

    public final void loadState( String state )
	{
		// Each character must be one decimal digit or parseInt throws, and the string needs at
		// least digits.length + roomQuality.length characters. The first ten fill both digits and
		// levels, and digits then spreads into the fields read by the getters.
		for( int i = 0; i < digits.length; i ++ )
		{
			digits[i] = Integer.parseInt( state.substring( i, i + 1 ) );
			levels[i] = digits[i];
		}
		extraSlots = digits[0];
		conveyorWidth = digits[1];
		conveyorLength = digits[2];
		houseTime = digits[3];
		roomTime = digits[4];
		for( int i = 0; i < 4; i++ )
		{
            // Characters 5 to 8 are extra-room counts for the first four room indices in
            // Resources.itemRooms.
            extraRooms[Resources.itemRooms[i]] = digits[i + 5];
        }
        thiefLevel = digits[9];

		// The characters after that are room qualities, one per itemRooms entry. Quality 1 marks
		// one level slot, and quality 2 marks that slot and the one roomQuality.length further on.
		// For example, with four qualities, a 2 at position 10 sets levels[10] and levels[14].
		for( int i = digits.length, k = 0; i < digits.length + roomQuality.length; i++, k++ )
		{
			roomQuality[Resources.itemRooms[k]] = Integer.parseInt( state.substring( i, i + 1 ) );
			if( roomQuality[Resources.itemRooms[k]] == 1 )
			{
				levels[i] = 1;
			}
			else if( roomQuality[Resources.itemRooms[k]] == 2 )
			{
				levels[i] = 1;
				levels[i + roomQuality.length] = 1;
			}
		}
	}

	public final void loadFlags( String states )
	{
		for( int i = 0; i < flags.length; i++ )
		{
			flags[i] = Integer.parseInt( states.substring( i, i + 1 ) );
		}
	}
	
	public final void loadBonuses( String states )
	{
		// A string shorter than 24 characters is padded with "0", so a 20-character string gains
		// four zeros and the missing trailing bonuses read as 0.
		if( states.length() < bonusFlags.length )
		{
			int missing = bonusFlags.length - states.length();
			for( int i = 0; i < missing; i++ )
			{
				states = states + "0";
			}
		}
		for( int i = 0; i < bonusFlags.length; i++ )
		{
			bonusFlags[i] = Integer.parseInt( states.substring( i, i + 1 ) );
		}
	}
	
	public final int[] getFlags()
	{
		// The live array is returned, so a caller writing into it changes this player's flags
		// directly.
		return flags;
	}
	
	public final int[] getBonusFlags()
	{
		return bonusFlags;
	}
	
	public final void unlockBonus( int index, int playerIndex )
	{
		bonusFlags[index] = 1;
	}
	
	public final void unlockFlag( int index, int playerIndex )
	{
		flags[index] = 1;
	}
	
	public final int[] encode()
	{
		int[] encoding = new int[digits.length + roomQuality.length];
		for( int i = 0; i < digits.length; i ++ )
		{
			// The first ten entries copy levels, not digits, so raises made through upgradeLevel
			// since loading are included.
			encoding[i] = levels[i];
		}
		// The quality section starts at levels.length minus twice roomQuality.length. That start
		// is index 10 only when levels holds 10 entries plus two per quality.
		for( int i = levels.length - ( roomQuality.length << 1 ), k = 0; i < encoding.length; i++, k++ )
		{
			encoding[i] = roomQuality[Resources.itemRooms[k]];
		}
		return encoding;
	}
	
	public final void resetLevels()
	{
		for( int i = 0; i < levels.length; i++ )
		{
			levels[i] = 0;
		}
		loadState( "00000000000000" );
    }

    public final int[] getLevels()
    {
        return levels;
    }

    public final boolean upgradeLevel( int index )
    {
        // A level is raised only while it is below its cap in Resources.upgradeMaxLevels, and the
        // matching card is added to this player's HUD slot when that slot exists. The method
        // returns false at the cap. It does not change the fields that the getters below read.
        if( levels[index] < Resources.upgradeMaxLevels[index] )
        {
            levels[index] ++;
            if( game.hud != null && game.hud.slots[m_index] != null )
            {
                game.hud.slots[m_index].addCard( index );
            }
			return true;
		}
		return false;
    }

    public final int getConveyorWidth()
	{
        return conveyorWidth;
    }

    public final int getConveyorLength()
	{
        // The stored level is doubled, so level 3 gives 6.
        return conveyorLength << 1;
    }

	public final int getRoomTime()
	{
        // The level is multiplied by 15, so levels 0 to 3 give 0, 15, 30 or 45.
        return roomTime * 15;
	}

    public final int getHouseTime()
	{
        return houseTime * 15;
    }

	public final int getUnitCost( int index )
	{
        // Quality 0 to 3 gives a cost of 10 to 13.
        return roomQuality[index] + 10;
    }

    public final int getExtraRooms( int index )
	{
        return extraRooms[index];
    }

    public final int getExtraSlots()
	{
        return extraSlots;
    }

    public final int getThiefLevel()
	{
        return thiefLevel;
    }

    public final Block findRoom( TileType terrain )
    {
        // Returns the first room whose terrain matches, or null when none does; every element of
        // the raw list must be a Block.
        for( int i = 0; i < rooms.size(); i++ )
        {
            Block room;
            if( ( room = (Block)rooms.get( i ) ).terrain == terrain )
            {
                return room;
            }
        }
        return null;
    }

    public final int getTokens()
	{
		return tokens;
	}

	public final void setTokens( int amount )
	{
		tokens = amount;
	}

	public final void increaseExtraSlots()
	{
        // Each increase method steps its level by one and caps it at 3.
        extraSlots ++;
        if( extraSlots > 3 )
		{
			extraSlots = 3;
		}
	}

	public final void increaseConveyorWidth( int amount )
	{
        conveyorWidth ++;
        if( conveyorWidth > 3 )
		{
			conveyorWidth = 3;
		}
	}

	public final void increaseConveyorLength( int amount )
	{
        conveyorLength ++;
        if( conveyorLength > 3)
		{
            conveyorLength = 3;
		}
	}

	public final void increaseHouseTime( int amount )
	{
        houseTime ++;
        if( houseTime > 3 )
		{
            houseTime = 3;
		}
	}

	public final void increaseRoomTime( int amount )
	{
        roomTime ++;
		if( roomTime > 3 )
		{
			roomTime = 3;
		}
	}

    public final void upgradeRoomQuality( int index )
	{
		if( roomQuality[index] < 3 )
		{
            roomQuality[index] ++;
        }
    }

    public final void addExtraRooms( int index, int amount )
	{
		// Rooms are added only while the count is below 1, so after a positive add, later calls
		// change nothing.
		if( extraRooms[index] < 1 )
		{
            extraRooms[index] += amount;
        }
    }

    public final void addThiefLevel( int amount )
	{
        thiefLevel ++;
    }

    public final void completeMission()
	{
        Main.playSound( game.sounds[20] );
        missionText = null;
    }

	public final void addResource( int index, int amount )
	{
        // resources is never allocated in this class and must be assigned before this is called; a
        // result below 0 is clamped to 0.
        resources[index] += amount;
        if( resources[index] < 0 )
		{
            resources[index] = 0;
		}
	}
}

package ralvora;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public final class PlayerLabel extends JLabel
{
	public HouseMapPanel currentUnit;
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
	public ArrayList boards = new ArrayList();
	public String m_name;
	public int turn;
	public boolean ready;
	private byte[][] ownerGrid = new byte[5][5];
	public int total;
	/** Records: best Room Match and Builder Challenge scores (profile lines 7 and 8) */
	public int bestMatches, bestOrders;
	public int challengeScore;
	public boolean centerStart;
	public String soundName;
	public int[] resources;
	private int[] digits = new int[10];
	private int[] levels = new int[Resources.upgradeMaxLevels.length];
	private int[] flags = new int[25];
	private int[] bonusFlags = new int[24];
	private int[] upgrades;
	private int[] cooldowns;
	public int turnCount = 0;
    Main game;
    private int strength;
    private int speed;
    private int agility;
    private int luck;
    private int stamina;
	private int tokens = 0;
    private int medals;

	public PlayerLabel( Main main, PlayerType pType, String pName, int uIndex )
	{
        super();
		type = pType;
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
        upgrades = new int[Resources.roomTypes.length];
        cooldowns = new int[Resources.roomTypes.length];
        
        boards.clear();
        soundName = null;
	}
	
	public final void resetGrid( int dimensions )
	{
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
		for( int i = 0; i < digits.length; i ++ )
		{
			digits[i] = Integer.parseInt( state.substring( i, i + 1 ) );
			levels[i] = digits[i];
		}
		strength = digits[0];
		speed = digits[1];
		agility = digits[2];
		stamina = digits[3];
		luck = digits[4];
		for( int i = 0; i < 4; i++ )
		{
            cooldowns[Resources.itemRooms[i]] = digits[i + 5];
        }
        medals = digits[9];

		for( int i = digits.length, k = 0; i < digits.length + upgrades.length; i++, k++ )
		{
			upgrades[Resources.itemRooms[k]] = Integer.parseInt( state.substring( i, i + 1 ) );
			if( upgrades[Resources.itemRooms[k]] == 1 )
			{
				levels[i] = 1;
			}
			else if( upgrades[Resources.itemRooms[k]] == 2 )
			{
				levels[i] = 1;
				levels[i + upgrades.length] = 1;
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
		int[] encoding = new int[digits.length + upgrades.length];
		for( int i = 0; i < digits.length; i ++ )
		{
			encoding[i] = levels[i];
		}
		for( int i = levels.length - ( upgrades.length << 1 ), k = 0; i < encoding.length; i++, k++ )
		{
			encoding[i] = upgrades[Resources.itemRooms[k]];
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

    public final int getSpeed()
	{
        return speed;
    }

    public final int getAgility()
	{
        return agility << 1;
    }

	public final int getLuck()
	{
        return luck * 15;
	}

    public final int getStamina()
	{
        return stamina * 15;
    }

	public final int getUpgrade( int index )
	{
        return upgrades[index] + 10;
    }

    public final int getCooldown( int index )
	{
        return cooldowns[index];
    }

    public final int getStrength()
	{
        return strength;
    }

    public final int getMedals()
	{
        return medals;
    }

    public final Block findBoard( TileType terrain )
    {
        for( int i = 0; i < boards.size(); i++ )
        {
            Block board;
            if( ( board = (Block)boards.get( i ) ).terrain == terrain )
            {
                return board;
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

	public final void increaseStrength()
	{
        strength ++;
        if( strength > 3 )
		{
			strength = 3;
		}
	}

	public final void increaseSpeed( int turnCount )
	{
        speed ++;
        if( speed > 3 )
		{
			speed = 3;
		}
	}

	public final void increaseAgility( int turnCount )
	{
        agility ++;
        if( agility > 3)
		{
            agility = 3;
		}
	}

	public final void increaseStamina( int turnCount )
	{
        stamina ++;
        if( stamina > 3 )
		{
            stamina = 3;
		}
	}

	public final void increaseLuck( int turnCount )
	{
        luck ++;
		if( luck > 3 )
		{
			luck = 3;
		}
	}

    public final void upgradeItem( int index )
	{
		if( upgrades[index] < 3 )
		{
            upgrades[index] ++;
        }
    }

    public final void addCooldown( int index, int cooldown )
	{
		if( cooldowns[index] < 1 )
		{
            cooldowns[index] += cooldown;
        }
    }

    public final void addMedal( int turnCount )
	{
        medals ++;
    }

    public final void playSound()
	{
        Main.playSound( game.sounds[20] );
        soundName = null;
    }

	public final void addResource( int index, int amount )
	{
        resources[index] += amount;
        if( resources[index] < 0 )
		{
            resources[index] = 0;
		}
	}
}

/*
 * Supplies the game's English user-facing text as a ListResourceBundle. One static table pairs
 * string keys with display strings, and getContents hands that table to the standard
 * ResourceBundle machinery, which builds its key lookup from it the first time a key is asked for.
 * Callers read text only by key through getString or getObject, so the key column is the contract:
 * renaming or dropping a key makes those lookups throw MissingResourceException. The table is
 * built once, when the class is initialized. Three tooltip values are assembled at that moment
 * from Resources.sessionTimes, so Resources must be ready before this class is first touched.
 */
package Localization;

import ralvora.Resources;

import java.util.ListResourceBundle;

/**
 * A bundle class whose name has no locale suffix such as _de. If it is loaded through
 * ResourceBundle.getBundle under this base name, it acts as the root bundle that locale-specific
 * bundles fall back to. Any translated bundle therefore needs only to override keys, and a key
 * missing there still resolves here. Lookups are cached per bundle instance, so the contents are
 * read through getContents once rather than on every getString call.
 */
public class Localization extends ListResourceBundle {
	/**
	 * Each row must be exactly a two-element pair of key and value, and both must be non-null, or
	 * ListResourceBundle throws when it loads the table. Values such as STR_AUCTION_BID start with
	 * a space and values such as STR_AREACOST end with one, so they read as fragments meant to be
	 * joined with a name or number; trimming them would run words together. Tokens like <BR> are
	 * plain characters of the value and reach whoever renders it unchanged. Rows such as
	 * TUTORIALMISSION05 hold an empty value, so looking them up succeeds rather than throwing.
	 */
	private static String[][] messages = {
			{ "STR_MONEY_SIGN", "$" },
			{
				"STR_ALREADYCONTROLAREA",
				"You already control this area. Any houses built will add to your bank account." },
			{ "STR_AREACOST", "The cost to develop this area is " },
			{ "STR_AUTOMATEHOUSES", "Automate house building." },
			{ "STR_AUTOMATEROOMS", "Automate room building." },
			{ "STR_AUTOMATETHEFT", "Automate room stealing." },
			{ "STR_AUCTION_ALL_BIDS", "All bids for this item were" },
			{ "STR_AUCTION_BID", " has bid in an auction." },
			{ "STR_AUCTION_CURRENT", "Auctions this turn: " },
			{ "STR_AUCTION_LACK_FUNDS",
					" couldn't afford to pay the price for the item!" },
			{ "STR_AUCTION_WINNER", "has won the bidding for" },
			{ "STR_AWARDS_NOSELECTED",
					"Select an award to view its description" },
			{ "STR_BID", "Place bid" },
			{ "STR_BID_WINNER", "The winning bid was" },
			{ "STR_BUILDRESULT_DRAW", "Noone controls this area." },
			{ "STR_BULLDOZE_AREA", "bulldozed area " },
			{
				"STR_BRIEFING",
				"To take control of this area, you need to build "
			},
			{ "STR_BRIEFING1", "Since the last round, you've made " },
			{ "STR_BRIEFING2", "from houses in areas you control, and " },
			{ "STR_BRIEFING3", "from houses in other areas." },
			{ "STR_BUILDRESULT_LOSS", "A competitor controls this area." },
			{ "STR_BUILDRESULT_WIN", "You control this area." },
			{ "STR_CHANGEPROFILE", "Choose a profile to play with." },
			{
				"STR_CONFIRMQUIT",
				"Are you sure you want to quit?<BR> No progress will be saved to your profile.<BR>Click 'Ok' to confirm" },
			{ "STR_CREATEPROFILE", "Type in your name to create a new profile" },
			{ "STR_COMPLETEDORDERS", "Completed orders: " },
			{ "STR_DEFAULTNAME", "New Player" },

			{
				"STR_DEMO_END",
				"Well done! I'm afraid this is as far as you can get in this demo. I hope it's been enough to give you a taste of what the full version offers." },
			{
				"STR_DEMONSTRATORS",
				"There are demonstrators present here, and this area can not be developed for as long as they remanin." },
			{ "STR_DEMONSTRATORS_DURATION", "They will remain for" },
			{
				"STR_DEMONSTRATORS_DURATION2",
				"turns, while officials debate the subject." },
			{ "STR_DEMONSTRATORS_HIRED", "activated demonstrators in area" },
			{
				"STR_DEMONSTRATORS_OCCUPY",
				"Demonstrators have decided to occupy area" },
			{ "STR_END_ROW", "has won by owning a whole row!" },
			{ "STR_END_TURNS", "has won by having the most money after " },
			{ "STR_GAMETITLE", "Room Boom: Suburbia!" },
			{ "STR_GAMEWORTH", "Current game is worth " },
			{ "STR_GETREADY", "Get ready" },
			{ "STR_GOODLUCK", "Good luck!" },
			{
				"STR_HIDDEN_INTRO",
				"There seems to be something out of the ordinary about this area. Do you dare to uncover what it is by developing it?" },
			{
				"STR_HIDDEN_BONES",
				"You have uncovered ancient dinosaur bones!<BR>Demonstrators have immediately gathered and development is restricted until the find has been investigated." },
			{
				"STR_HIDDEN_TREASURE",
				"Prospecting the ground reveals a hidden treasure!<BR>You gain " },
			{
				"STR_HIDDEN_LANDFILL",
				"It seems someone has been using this area as a landfill.<BR>From the rubble, you manage to salvage " },
			{
				"STR_HIDDEN_HOUSE",
				"You have uncovered an old abandoned house.<BR>You manage to get it into a sellable condition again." },
			{ "STR_HOUSES", "houses." },
			{ "STR_HOUSESBUILT", "During this round, you completed " },
			{
				"STR_LACKMONEY",
				"You don't have enough money to buy the rights to develop this area." },
			{
				"STR_LACKPLOT",
				"There isn't any plots left to build houses on in this area. Use the bulldozer to 'free' some up." },
			{
				"STR_LACKROOMS",
				"You don't have enough rooms to complete a house. Go to the room factory to build some." },
			{
				"STR_LANGUAGENOTIFY",
				"For the change to take effect properly, you need to restart the game." },
			{ "STR_LEVEL", "Level: " },
			{ "STR_MAKEDEFAULT", "Make default profile." },
			{ "STR_MATCHES", "Succesful matches: " },
			{ "STR_MISSING", "Missing " },
			{ "STR_HOUSEVALUES", "for a total value of" },
			{ "STR_NAMETAKEN",
					"Name is already taken! Please choose another one." },
			{ "STR_OPTIONS0", "Enable crazy bulldozer" },
			{ "STR_OPTIONS1", "Enable demonstrators" },
			{ "STR_OPTIONS2", "Enable room theft" },
			{ "STR_OPTIONS3", "Enable house buyers" },
			{ "STR_OPTIONS4", "Enable the Bum" },
			{ "STR_PLAYER", "Player" },
			{ "STR_PLAYERCPU_NAME", "Computer" },
			{ "STR_POINTS", "points" },
			{ "STR_POINTSTOUPGRADE", "Next Improvement in " },

			{ "STR_PROFILE_MATCH", "Score in Match Mode: " },
			{ "STR_PROFILE_ROOM", "Score in Room Challenge: " },
			{ "STR_PROFILE_TOTAL", "Total score: " },
			{
				"STR_RECORD",
				"That's a new record! Congratulations!" },
			{
				"STR_RECORDPERSONAL",
				"That's your personal best, congratulations!" },
			{ "STR_ROOMS", "rooms" },
			{
				"STR_ROOMBRIEFING",
				"You have the following rooms ready: " },
			{
				"STR_ROOMSUMMARY",
				"During this factory session you built these rooms: " },
			{ "STR_SEC", "s" },
			{ "STR_STEALROOMS", "Hiring the Thief will cost you " },
			{ "STR_STOLEN", "has stolen " },
			{ "STR_STOLEN2", "rooms from " },
			{ "STR_STOLENOROOMS",
					"tried but failed to steal any rooms from" },
			{ "STR_STOLEYOU", "You have stolen " },
			{ "STR_STOLEYOUFAILED", "You failed to steal any rooms!" },
			{ "STR_TURN", "Turn: " },
			{ "STR_TURNOPTION", "End game after" },
			{ "STR_TURNS", "turns." },
			{ "STR_UPGRADESLEFT", "Improvement points to spend: " },
			{ "STR_WELCOME_MSG", "Welcome! Make your move." },
			{ "STR_YOUR_BID", "Your bid:" },
			{ "STR_YOU_RECEIVED", "You received: " },
			{ "STR_GAMETIP", "Game Tip #" },

			{
				"STR_GAMETIP0",
				"To build a house with three rooms, you need to have at least four doors.<BR>To build one with four rooms, you need to have six doors, spread across the rooms." },
			{
				"STR_GAMETIP1",
				"Points you gain in Room Challenge and Room Match count towards your next Improvement." },
			{
				"STR_GAMETIP2",
				"Do you find building rooms or houses tricky?<BR>Make sure you get one of the time Improvements for your next Improvement." },
			{
				"STR_GAMETIP3",
				"Winning on either of the difficulties will unlock a special challenge." },
			{
				"STR_GAMETIP4",
				"Getting the room quality Improvements is a good way to increase revenue from the houses you build." },
			{
				"STR_GAMETIP5",
				"If you don't want to spend more time building rooms or houses, you can end the session early." },
			{
				"STR_GAMETIP6",
				"Try to find the combination and style of rooms that suit you best, and stick to it.<BR>That way you will have an easier time building houses." },
			{
				"STR_GAMETIP7",
				"If you choose to play one of the unlocked special challenges, it will take precedent over any game rules you may have set." },
			{
				"STR_GAMETIP8",
				"Areas toward the middle are more expensive to buy, but generates more money on rent. The multiplier tells you how much." },
			{
				"STR_GAMETIP9",
				"Not only does the middle areas give you a higher rent from houses, they also tend to be less contested. If you can afford it, they could be the easiest way to victory in a game with 4 players." },
			{
				"STR_GAMETIP10",
				"Awards are only given out during single player games, and most of them will not be awarded if you use 'automation'." },
			{
				"STR_GAMETIP11",
				"Houses can take up more than one plot, reducing the possibilities for further building." },
			{
				"STR_GAMETIP12",
				"Ancient Room Boom proverb: 'If in doubt, build a small room.'" },
			{
				"STR_GAMETIP13",
				"Check the web site regularly for free updates and new content." },

			{
				"TOOLTIP_BULLDOZER",
				"Unleash the crazy bulldozer on an area of your choice!<BR>The bulldozer will choose a row or column in the are you pick, and demolish the houses it passes, regardless of who the owner is.<BR>Use with extreme care, or in extreme desperation!" },
			{
				"TOOLTIP_CHALLENGE_UNLOCK",
				"This is a challenge with some special rules. It can only be won by completing a row or column on the board." },
			{
				"TOOLTIP_DEMONSTRATOR",
				"Hire the demonstrators and drop them on an area of your choice.<BR>The area can't be developed while the demonstrators occupy it." },
			{
				"TOOLTIP_DIFFICULTIES0",
				"Weak building AI. <BR>Player round time: "
						+ Resources.sessionTimes[0] / 60 + " seconds" + "<BR>"
						+ "Only living room, kitchen and bathroom" },
			{
				"TOOLTIP_DIFFICULTIES1",
				"Competent building AI. <BR>Player round time: "
						+ Resources.sessionTimes[1] / 60
						+ " seconds"
						+ "<BR>"
						+ "Living room, kitchen, bathroom and bedroom needed" },
			{
				"TOOLTIP_DIFFICULTIES2",
				"Skilled building AI.<BR>Player round time: "
						+ Resources.sessionTimes[2] / 60 + " seconds" + " "
						+ "Only three starting slots." + "<BR>"
						+ "Living room, kitchen, bathroom and 2 bedrooms needed" },
			{
				"TOOLTIP_FACTORY",
				"This is where you create the rooms you build houses with." },
			{
				"TOOLTIP_ROOMBUY",
				"Buy rooms from here in case you just need one or two rooms, and don't want to spend a turn in the factory." },
			{
				"TOOLTIP_THIEF",
				"This shady character can break in to your opponents warehouses and steal rooms.<BR>Drop him on one of the players in the bottom panel to activate him." },
			{
				"TOOLTIP_WAREHOUSE",
				"In here you can get an overview of the rooms you have." },
			{ "TOOLTIP_TOGGLEWINDOW", "Toggle windowed mode or full screen." },
			{ "TOOLTIP_MUTEMUSIC", "Toggle music on or off." },

			{
				"TUTORIALDEMO",
				"Hello, and welcome to this trial version of Room Boom: Suburbia! I hope you will like the experience. <BR>This version is meant to give you a taste of what the full version has to offer, and some functions you will find in the full version have been removed.<BR>For example, you are limited to the smallest type of board, and only two players. In addition, your progress and improvements will not be saved from one session to another. You can however play it for as long as you would like!" },
			{
				"TUTORIAL0",
				"Hello, and welcome to the game! <BR>Since you're new around here, I thought I'd guide you through the basics of the game. I will pop up and give you advice on features that you haven't encountered before. If you want any additional help, call me by clicking on the Help button.<BR>First of all you need to enter a name you would like to use. You can create additional 'profiles' from the main menu later, if you would like to." },
			{
				"TUTORIAL1",
				"What you're looking at now is an overview of the area where we'll be developing during this game. <BR>Here you can see what areas you or your opponents control, and you can decide what area to build in next, or if you want to stock up on rooms in the factory. There are more things you can do as well, but lets take them one at a time. I've given you some rooms to build with, so let's start by going down to one of the building sites, and i'll tell you how to construct houses." },
			{
				"TUTORIAL2",
				"In here we manufacture the rooms you use to build houses.<BR>Partly assembled rooms will pass on this conveyor belt, and you must complete them using the parts you are presented with. A room will be completed when it is enclosed by walls, and has at least one door. I'll come back and tell you more when you have completed a room.<BR>Pick up room parts from the slots and place them where they fit. You can rotate them with the right mouse button. Good luck!" },
			{
				"TUTORIAL3",
				"Great, we have a room prototype! Now all you need to do is put it in one of the pipes leading to manufacturing, so that they can produce some more rooms from your prototype. Which pipe you drop it in determines what type of room it is you want produced. To be able to build a house later, we need to have one room of each type, so go on and build some more." },
			{
				"TUTORIAL4",
				"Hmm, it seems that room is missing doors. Don't worry too much though! It will be recycled efficiently. Try again!" },
			{
				"TUTORIAL5",
				"You've now produced enough rooms for us to be able to build houses! Feel free to continue to build if you want, or click on 'end session' to exit the Room Factory." },
			{ "TUTORIAL6", "Not enough rooms" },
			{
				"TUTORIAL7",
				"So we're back at the overview screen. There are two ways you can win over your opponents, either by amassing more money than them before the game is over, or by controlling a whole column or row. To control an area, you need to have more houses built than your opponents. Controlling an area is not just a step to victory, since you will also get half of the rent your opponents would get from their houses there.<BR>Of course, the opposite is true as well, you will lose half of the income from houses you have built in areas that are controlled by another player.<BR>Let's take a tour of the factory, and I'll tell you how to build rooms." },
			{
				"TUTORIAL8",
				"This is where it all comes together. Using rooms you've constructed in the factory, you can build complete houses. There are two things you need to keep track of; Doors and types of rooms.<BR>For a house to be complete, it needs to consist of at least one living room, bathroom, and a kitchen. You also need to make sure that all doors in each room has a match in another room in the house.<BR>Pick up rooms from the slots and place them where you like. You can rotate the rooms with the right mouse button.<BR>Go on and make a house, i'll come back with some more information later." },
			{
				"TUTORIAL9",
				"That's the way to do it! This house has already generated some money for you, as you finished it, and it will keep generating rent every turn. How much depends on both the size of the house, and the quality of the rooms. As a basic rule, it generates 10$/square, and quality level. Squares with doors are worth twice the amount of an ordinary square.<BR>Let's go back to the overview now and i'll tell you how to build rooms like the one you've been using." },
			{
				"TUTORIAL10",
				"Hmm, it seems that house is missing a vital room. Lets give it another try." },
			{
				"TUTORIAL11",
				"This wouldn't be much of a challenge without an opponent, right?<BR>Let's try to beat this competitor by getting a whole row or column on the board. He will have to go and build some rooms to begin with, so you have a head's start.<BR>To see what rooms you already have built, click on the warehouse building. If you feel you need to stock up on a particular type of room, but don't want to spend an entire turn in the factory, you can also buy stock rooms." },
			{
				"TUTORIAL12",
				"Winning single player matches against the computer, or doing other special things, will give you points. At certain intervals, these points will translate into Improvement Points, which you can spend in here.<BR>Like the name says, Improvements will improve your buildings, or help you in other ways, throughout the game, and will be saves between sessions. Depending on your strategy you choose, you will find some more useful to you than others." },
			{
				"TUTORIAL13",
				"Congratulations, you've completed the tutorial! You're now ready to move on and see what the full game has to offer.<BR>You can always play the tutorial again, if you want to." },
			{
				"TUTORIAL14",
				"I'm afraid your opponent has won this time. Either start the tutorial again and try to win, or go on and play a regular match." },
			{
				"TUTORIAL15",
				"The crazy bulldozer can be a very powerful tool. It enables you to free up space in otherwise full areas. Be careful though! Once you have unleashed it on an area, you have no control over where it goes and it takes no heed if it's your or your opponents house it demolishes.<BR>If you don't wish to use it right now, right click to let it go." },
			{
				"TUTORIAL16",
				"While demonstrators are active in an area, no further development is possible there. The demonstrators usually stay for a couple of turns, until the local officials have had time to look at their petition.<BR>If you don't wish to use it right now, right click to let it go." },
			{
				"TUTORIAL17",
				"The thief can help you steal rooms from other players. To try to steal rooms, drag the thief unto one of the other players' icon at the bottom.<BR>If you don't wish to use it right now, right click to let it go." },
			{
				"TUTORIAL18",
				"The Bum is here! He is a vagrant who will wander around the board randomly. Wherever he stops, he will scare away potential Buyers, and in addition halve revenue from rent and sold houses." },
			{
				"TUTORIAL19",
				"An auction is occuring right now!<BR>All players have the option on placing hidden bids on items in the auction. At the end of the turn, auctions will be concluded, and the player with the winning bid will get the item, in exchange for the money.<BR>Auctions work differently between Single player and Custom games. In single player, the only things being auctioned are rooms, while during Custom games, Improvements will be auctioned out as well (they won't be kept at the end of the game)." },
			{
				"TUTORIAL20",
				"Your goal here is to manufacture the rooms that customers have ordered. Partly assembled rooms will pass on this conveyor belt, and you must complete them using the parts you are presented with.<BR>If it matches the ordered room, a reward will be given. Failure to complete a room on time will generate a punishment." },
			{
				"TUTORIAL21",
				"A Buyer has appeared! Buyers indicate an increased demand for housing in an area, and interest will slowly accumulate over the course of the game.<BR>When a Buyer is present, the next house built there will generate an additional 25% revenue when sold." },
			{
				"TUTORIAL22",
				"To successfully steal a room, you need to find two of the same kind among the hidden rooms on the board. Clicking a room will reveal it. Clicking another one will reveal that too. If they are the same, one room will be stolen. If they are not the same, both will become hidden again." },
			{
				"TUTORIAL23",
				"An order for a specific room has appeared!<BR>This means someone will pay you money if you complete their order for them. To do this, you must make sure the layout of the room you create matches the one in the order (rotation is not a factor), then drop it in the corresponding pipe to complete the order." },
			{
				"TUTORIAL24",
				"Here, your goal is to pick the room that matches the one to the right.<BR>Does it sound easy? Well, it might be in the beginning. Just wait until you get more choices, and trickier rooms!" },

			{ "TUTORIALMISSION01", "Go to ... to start a tutorial mission" },
			{ "TUTORIALMISSION02", "Select an area to build in" },
			{ "TUTORIALMISSION03", "Complete a room" },
			{ "TUTORIALMISSION04", "Complete one room of each type" },
			{ "TUTORIALMISSION05", "" },
			{ "TUTORIALMISSION06", "" },
			{ "TUTORIALMISSION07", "" },
			{ "TUTORIALMISSION08", "Go to the Room Factory" },
			{ "TUTORIALMISSION09", "Complete a house" },

			{ "TUTORIALMISSION10",
					"Enter the Improvement Overview menu and buy an improvement" },
			{ "TUTORIALMISSION11", "Control a whole row or column" },
			{ "TUTORIALMISSION12", "" },
			{ "STR_AI_BUILD_HOUSE", "Building houses" },
			{ "STR_AI_BUILD_ROOM", "Building rooms" },
			{ "STR_AI_BULLDOZING", "Bulldozing!" },
			{ "BUTTON_AWARDS", "Awards" },
			{ "BUTTON_BULLDOZER", "Crazy Bulldozer!" },
			{ "BUTTON_BUY", "Buy" },
			{ "BUTTON_BUY_ROOM", "Buy room" },
			{ "BUTTON_CANCEL", "Cancel" },
			{ "BUTTON_CHALLENGE", "Builder Challenge" },
			{ "BUTTON_CHALLENGE_UNLOCK", "Unlock Challenge" },
			{ "BUTTON_CHANGEPROFILE", "Change profile" },
			{ "BUTTON_CLOSE", "Ok" },
			{ "BUTTON_CREDITS", "Credits" },
			{ "BUTTON_DEMONSTRATOR", "Demonstrator" },
			{ "BUTTON_DIFFICULTIES0", "Easy" },
			{ "BUTTON_DIFFICULTIES1", "Medium" },
			{ "BUTTON_DIFFICULTIES2", "Hard" },
			{ "BUTTON_ENDTURN", "End turn" },
			{ "BUTTON_END_SESSION", "End session" },
			{ "BUTTON_HELP", "Help!" },
			{ "BUTTON_MATCH", "Room Match" },
			{ "BUTTON_MENU", "Main menu" },
			{ "BUTTON_MULTI1", "Custom game" },
			{ "BUTTON_NEWGAME", "Single player" },
			{ "BUTTON_NEWPROFILE", "New profile" },
			{ "BUTTON_IMPROVEMENTS", "Improvements" },
			{ "BUTTON_QUIT", "Quit game" },
			{ "BUTTON_RETURN", "Return to overview" },
			{ "BUTTON_RETURNTOGAME", "Return to game" },
			{ "BUTTON_ROOMDESIGN", "Room Builder" },
			{ "BUTTON_START", "Start!" },
			{ "BUTTON_THIEF", "Thief" },
			{ "BUTTON_TUTORIAL1", "Tutorial" },
			{ "BUTTON_UPGRADEOVERVIEW", "Upgrade Overview" },
			{ "HUD_TIME", "Time: " },
			{ "HUD_MONEY", "Money: $" },

			{ "ROOMTYPE0", "Living Room" },
			{ "ROOMTYPE1", "Kitchen" },
			{ "ROOMTYPE2", "Bathroom" },
			{ "ROOMTYPE3", "Bedroom" },

			{ "UPGRADE_SLOTS", "Extra building slot" },
			{ "UPGRADE_CONVEYOR_WIDTH", "Wider conveyor belt" },
			{ "UPGRADE_CONVEYOR_LENGTH", "Longer conveyor belt" },
			{ "UPGRADE_BUILD_TIME", "More house building time" },
			{ "UPGRADE_ROOM_MODE", "More room building time" },
			{ "UPGRADE_ROOM_QUALITY_LIVING1", "Leather couches" },
			{ "UPGRADE_ROOM_QUALITY_BED1", "King size beds" },
			{ "UPGRADE_ROOM_QUALITY_KITCHEN1", "Tiled kitchen floors" },
			{ "UPGRADE_ROOM_QUALITY_BATHROOM1", "Tiled bathroom floors" },
			{ "UPGRADE_ROOM_QUALITY_LIVING2", "Livingroom quality 2" },
			{ "UPGRADE_ROOM_QUALITY_BED2", "Bed room quality 2" },
			{ "UPGRADE_ROOM_QUALITY_KITCHEN2", "Floor heating kitchen" },
			{ "UPGRADE_ROOM_QUALITY_BATHROOM2", "Floor heating bathroom" },
			{ "UPGRADE_EFFICENCY_BED", "Streamlined bedroom pipeline" },
			{ "UPGRADE_EFFICENCY_KITCHEN", "Streamlined kitchen pipeline" },
			{ "UPGRADE_EFFICENCY_LIVING", "Streamlined livingroom pipeline" },
			{ "UPGRADE_EFFICENCY_BATH", "Streamlined bathroom pipeline" },
			{ "UPGRADE_EFFICENCY_THIEF", "More experienced thief" },

			{ "UPGRADE_SLOTS_DESC", "Extra slot" },
			{ "UPGRADE_CONVEYOR_WIDTH_DESC",
					"Widens conveyor belt by one." },
			{
				"UPGRADE_CONVEYOR_LENGTH_DESC",
				"Lengthens conveyor belt by two." },
			{ "UPGRADE_BUILD_TIME_DESC",
					"+15 seconds during house building" },
			{
				"UPGRADE_ROOM_MODE_DESC",
				"+15 seconds during room building, and room challenge" },
			{
				"UPGRADE_ROOM_QUALITY_LIVING1_DESC",
				"Rent per future livingroom you build +$10/section" },
			{
				"UPGRADE_ROOM_QUALITY_BED1_DESC",
				"Rent per future bedrooms you build +$10/section" },
			{
				"UPGRADE_ROOM_QUALITY_KITCHEN1_DESC",
				"Rent per future kitchens you build +$10/section" },
			{
				"UPGRADE_ROOM_QUALITY_BATHROOM1_DESC",
				"Rent per future bathrooms you build +$10/section" },
			{ "UPGRADE_EFFICENCY_BED_DESC",
					"One extra bedroom per finished room" },
			{
				"UPGRADE_EFFICENCY_KITCHEN_DESC",
				"One extra kitchen per finished room" },
			{
				"UPGRADE_EFFICENCY_LIVING_DESC",
				"One extra living room per finished room" },
			{
				"UPGRADE_EFFICENCY_BATH_DESC",
				"One extra bath room per finished room" },
			{ "UPGRADE_EFFICENCY_THIEF_DESC",
					"Two more tries when stealing rooms" },

			{ "AI_BUILT_ROOMS", " chose to stock up on rooms." },
			{ "AI_FAILED", " failed to take control over area " },
			{ "AI_TAKEN_CONTROL", " took control over area " },

			{
				"HELP_BUILD_DETAIL",
				"This is where you make your money. Pick up and rotate rooms and place them where suitable.<BR>Pick up rooms as they appear in the slots to the right. The amount and size of the slots depend on whether you have unlocked them or not.<BR>You can rotate the rooms by clicking the right mouse button. To be able to place a room, its doors must match the doors on the room you with to place it at. Think of it like Domino.<BR>A house is considered complete, when it has no unconnected (red) doors left. If it then has the necessary rooms, it will be sold instantly and you will receive money for it." },
			{
				"HELP_GAME_DETAIL",
				"From this menu you handle all game related action.<BR>You can start new single and multiplayer games, check the awards you have unlocked in the game and change your preferences in options, if you want to." },
			{
				"HELP_OVERVIEW_DETAIL",
				"In this window, you can see the overall picture and decide what area to build in next. You win either when you control a row or column on the board, or if you have more money than your opponents at the end of the game.<BR>The price you see on each area is the cost to buy the rights to develop it. If you don't see a price, this means you have already bought the rights for it and can develop it further, for free.<BR>There are nine plots of land in each area that can be built upon. However, a house can stretch over several plots, reducing the options to build further in that area. The player with most houses in an area controls that area." },
			{
				"HELP_ROOM_DETAIL",
				"Here you manufacture the rooms you use to build houses.<BR>Partly assembled rooms will pass on this conveyor belt, and you must complete them using the parts you are presented with. A room will be completed when it is enclosed by walls, and has at least one door. It doesn't have to fill the entire canvas.<BR>Pick up room parts from the slots and place them where they fit. You can rotate them with the right mouse button, or the space bar<BR>If you feel that you have made a mistake, you can use the saw at the bottom of the screen to remove a section of a room." },

			{ "SPLASH",
					"Copyright 2008-2009 Brightfield Games<BR>www.brightfield.example" },
			{ "CREDIT0", "Design, programming and production:<BR>Alex Morgan" },
			{ "CREDIT1", "Art:<BR>Sam Carter" },
			{ "CREDIT2",
					"Music and sound design:<BR>Harbor Sound - www.harborsound.example" },
			{ "CREDIT3", "Additional art:<BR>Alex Morgan" },
			{ "CREDIT4", "Testing:<BR>Chris Taylor" },
			{ "CREDIT5", "Special Thanks:<BR>Jordan Lee" },
			{ "CREDIT6", "<BR>" },
			{ "CREDIT7", "Copyright 2008-2009 Alex Morgan<BR>" },
			{ "CREDIT8", "<BR>" },

			{
				"DEMO0",
				"I'm glad you're enjoying the game!<BR>You've been playing it for an hour straight now, and normally, this is where most other games would cut you off.<BR>We will, however, let you play on for as long as you'd like! Since you seem to enjoy it, we'd still like to encourage you to buy it and support the developers.<BR>If you want to, we can take you to the web page straight away, or you can continue playing and go there when you're finished." },
			{ "DEMO1", "I want to buy the game, right now!" },
			{ "DEMO2", "I'd like to continue playing" } };

	/**
	 * ListResourceBundle declares this abstract hook and calls it when it first builds its lookup.
	 * Overriding it is the only thing a subclass has to do to serve its keys through
	 * handleGetObject and getKeys.
	 */
	@Override
	protected Object[][] getContents() {
		// Hands back the shared static array itself, not a copy, so every instance of this bundle
		// reads the same rows.
		return messages;
	}
}

/*
 * Shows one purchasable upgrade as a fixed-size Swing label and applies it to a player. The index
 * chosen at construction selects a localized name and tooltip from two parallel 22-entry tables,
 * and applyUpgrade later uses it to decide which player method runs. Indices 0–17 are leveled
 * upgrades gated by the player's upgradeLevel check; 18–21 each give the player three new rooms of
 * one room type. A four-slot bids array is carried alongside and exposed through getBids.
 */
package ralvora;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public final class UpgradeLabel extends JLabel {
    /**
     * Returned by reference from getBids, so any caller that writes to it changes this label's
     * values.
     */
    int[] bids = new int[4];
    /**
     * Must lie in 0–21, the shared length of names and descriptions, or the constructor throws
     * ArrayIndexOutOfBoundsException.
     */
    int upgradeIndex;
    ImageIcon icon;
    String name;
    String description;
    /**
     * Built once when the class loads, so the strings reflect the localization active at that
     * moment; entries 18–21 are room type names with " x 3" appended.
     */
    private static String[] names = {Resources.localize("UPGRADE_SLOTS"), Resources.localize("UPGRADE_CONVEYOR_WIDTH"), Resources.localize("UPGRADE_CONVEYOR_LENGTH"), Resources.localize("UPGRADE_BUILD_TIME"), Resources.localize
                ("UPGRADE_ROOM_MODE"), Resources.localize("UPGRADE_EFFICENCY_LIVING"), Resources.localize("UPGRADE_EFFICENCY_BED"), Resources.localize("UPGRADE_EFFICENCY_KITCHEN"), Resources.localize
                ("UPGRADE_EFFICENCY_BATH"), Resources.localize("UPGRADE_EFFICENCY_THIEF"), Resources.localize("UPGRADE_ROOM_QUALITY_LIVING1"), Resources.localize("UPGRADE_ROOM_QUALITY_BED1"), Resources.localize
                ("UPGRADE_ROOM_QUALITY_KITCHEN1"), Resources.localize("UPGRADE_ROOM_QUALITY_BATHROOM1"), Resources.localize("UPGRADE_ROOM_QUALITY_LIVING2"), Resources.localize("UPGRADE_ROOM_QUALITY_BED2"),
                Resources.localize("UPGRADE_ROOM_QUALITY_KITCHEN2"), Resources.localize("UPGRADE_ROOM_QUALITY_BATHROOM2"), Resources.localize("ROOMTYPE0") + " x 3", Resources.localize("ROOMTYPE1") + " x 3", Resources.localize
                ("ROOMTYPE2") + " x 3", Resources.localize("ROOMTYPE3") + " x 3"};
    /**
     * Parallel to names: entry i is the tooltip text for upgrade i.
     */
    private static String[] descriptions = {Resources.localize("UPGRADE_SLOTS_DESC"), Resources.localize("UPGRADE_CONVEYOR_WIDTH_DESC"), Resources.localize("UPGRADE_CONVEYOR_LENGTH_DESC"), Resources.localize
                ("UPGRADE_BUILD_TIME_DESC"), Resources.localize("UPGRADE_ROOM_MODE_DESC"), Resources.localize("UPGRADE_EFFICENCY_LIVING_DESC"), Resources.localize("UPGRADE_EFFICENCY_BED_DESC"), Resources.localize
                ("UPGRADE_EFFICENCY_KITCHEN_DESC"), Resources.localize("UPGRADE_EFFICENCY_BATH_DESC"), Resources.localize("UPGRADE_EFFICENCY_THIEF_DESC"), Resources.localize("UPGRADE_ROOM_QUALITY_LIVING1_DESC"),
                Resources.localize("UPGRADE_ROOM_QUALITY_BED1_DESC"), Resources.localize("UPGRADE_ROOM_QUALITY_KITCHEN1_DESC"), Resources.localize("UPGRADE_ROOM_QUALITY_BATHROOM1_DESC"), Resources.localize
                ("UPGRADE_ROOM_QUALITY_LIVING1_DESC"), Resources.localize("UPGRADE_ROOM_QUALITY_BED1_DESC"), Resources.localize("UPGRADE_ROOM_QUALITY_KITCHEN1_DESC"), Resources.localize("UPGRADE_ROOM_QUALITY_BATHROOM1_DESC"),
                Resources.localize("ROOMTYPE0") + " x 3", Resources.localize("ROOMTYPE1") + " x 3", Resources.localize("ROOMTYPE2") + " x 3", Resources.localize("ROOMTYPE3") + " x 3"};

    public UpgradeLabel(int upgradeIndex, ImageIcon icon) {
        // Size is fixed at 256 by 64 pixels regardless of text length.
        setSize(256, 64);
        this.upgradeIndex = upgradeIndex;
        this.icon = icon;
        setText(names[upgradeIndex]);
        this.name = names[upgradeIndex];
        this.description = descriptions[upgradeIndex];
        setFont(Resources.smallFont);
        setToolTipText(this.description);
    }

    public final void applyUpgrade(PlayerLabel player) {
        // upgradeLevel is consulted first and the effect runs only when it returns true; if it
        // returns false for an index below 18, nothing happens, since the later branch needs an
        // index above 17.
        if (this.upgradeIndex < 18 && player.upgradeLevel(this.upgradeIndex)) {
            if (this.upgradeIndex == 0) {
                player.increaseExtraSlots();
            }
            else if (this.upgradeIndex == 1) {
                player.increaseConveyorWidth(1);
            }
            else if (this.upgradeIndex == 2) {
                player.increaseConveyorLength(1);
            }
            else if (this.upgradeIndex == 3) {
                player.increaseHouseTime(1);
            }
            else if (this.upgradeIndex == 4) {
                player.increaseRoomTime(1);
            }
            else if (this.upgradeIndex == 5) {
                // Indices 5–8 map in order to room types 0–3 and add one extra room of that type.
                player.addExtraRooms(Resources.itemRooms[0], 1);
            }
            else if (this.upgradeIndex == 6) {
                player.addExtraRooms(Resources.itemRooms[1], 1);
            }
            else if (this.upgradeIndex == 7) {
                player.addExtraRooms(Resources.itemRooms[2], 1);
            }
            else if (this.upgradeIndex == 8) {
                player.addExtraRooms(Resources.itemRooms[3], 1);
            }
            else if (this.upgradeIndex == 9) {
                player.addThiefLevel(1);
            }
            else if (this.upgradeIndex == 10) {
                // Indices 10–13 and 14–17 each call upgradeRoomQuality once for room types 0–3 in
                // order.
                player.upgradeRoomQuality(Resources.itemRooms[0]);
            }
            else if (this.upgradeIndex == 11) {
                player.upgradeRoomQuality(Resources.itemRooms[1]);
            }
            else if (this.upgradeIndex == 12) {
                player.upgradeRoomQuality(Resources.itemRooms[2]);
            }
            else if (this.upgradeIndex == 13) {
                player.upgradeRoomQuality(Resources.itemRooms[3]);
            }
            else if (this.upgradeIndex == 14) {
                player.upgradeRoomQuality(Resources.itemRooms[0]);
            }
            else if (this.upgradeIndex == 15) {
                player.upgradeRoomQuality(Resources.itemRooms[1]);
            }
            else if (this.upgradeIndex == 16) {
                player.upgradeRoomQuality(Resources.itemRooms[2]);
            }
            else if (this.upgradeIndex == 17) {
                player.upgradeRoomQuality(Resources.itemRooms[3]);
            }
        }
        else if (this.upgradeIndex > 17) {
            // Indices 18–21 skip the upgradeLevel check; e.g. index 20 gives room type 2.
            int roomType = this.upgradeIndex - 18;

            // Each of the three rooms bumps the type's count and gets a random pattern; the size
            // argument (byte)(random * width + 2.0) ranges from 2 to width + 1, e.g. width 3
            // yields 2, 3 or 4.
            for (int n = 0; n < 3; ++n) {
                player.counts[roomType]++;
                player.rooms.add(new Block(player.game, player.game.roomTypes[roomType], PatternTable.randomPattern(player.game.difficulty, player.game.roomTypes[roomType], (byte)(Math.random() * player.getConveyorWidth() + 2.0)), -1, -1, player.getUnitCost(roomType)));
            }
        }

    }

    public final int[] getBids() {
        return this.bids;
    }
}

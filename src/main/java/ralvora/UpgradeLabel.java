package ralvora;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public final class UpgradeLabel extends JLabel {
    int[] bids = new int[4];
    int upgradeIndex;
    ImageIcon icon;
    String name;
    String description;
    private static String[] names = {Resources.localize("UPGRADE_SLOTS"), Resources.localize("UPGRADE_CONVEYOR_WIDTH"), Resources.localize("UPGRADE_CONVEYOR_LENGTH"), Resources.localize("UPGRADE_BUILD_TIME"), Resources.localize
                ("UPGRADE_ROOM_MODE"), Resources.localize("UPGRADE_EFFICENCY_LIVING"), Resources.localize("UPGRADE_EFFICENCY_BED"), Resources.localize("UPGRADE_EFFICENCY_KITCHEN"), Resources.localize
                ("UPGRADE_EFFICENCY_BATH"), Resources.localize("UPGRADE_EFFICENCY_THIEF"), Resources.localize("UPGRADE_ROOM_QUALITY_LIVING1"), Resources.localize("UPGRADE_ROOM_QUALITY_BED1"), Resources.localize
                ("UPGRADE_ROOM_QUALITY_KITCHEN1"), Resources.localize("UPGRADE_ROOM_QUALITY_BATHROOM1"), Resources.localize("UPGRADE_ROOM_QUALITY_LIVING2"), Resources.localize("UPGRADE_ROOM_QUALITY_BED2"),
                Resources.localize("UPGRADE_ROOM_QUALITY_KITCHEN2"), Resources.localize("UPGRADE_ROOM_QUALITY_BATHROOM2"), Resources.localize("ROOMTYPE0") + " x 3", Resources.localize("ROOMTYPE1") + " x 3", Resources.localize
                ("ROOMTYPE2") + " x 3", Resources.localize("ROOMTYPE3") + " x 3"};
    private static String[] descriptions = {Resources.localize("UPGRADE_SLOTS_DESC"), Resources.localize("UPGRADE_CONVEYOR_WIDTH_DESC"), Resources.localize("UPGRADE_CONVEYOR_LENGTH_DESC"), Resources.localize
                ("UPGRADE_BUILD_TIME_DESC"), Resources.localize("UPGRADE_ROOM_MODE_DESC"), Resources.localize("UPGRADE_EFFICENCY_LIVING_DESC"), Resources.localize("UPGRADE_EFFICENCY_BED_DESC"), Resources.localize
                ("UPGRADE_EFFICENCY_KITCHEN_DESC"), Resources.localize("UPGRADE_EFFICENCY_BATH_DESC"), Resources.localize("UPGRADE_EFFICENCY_THIEF_DESC"), Resources.localize("UPGRADE_ROOM_QUALITY_LIVING1_DESC"),
                Resources.localize("UPGRADE_ROOM_QUALITY_BED1_DESC"), Resources.localize("UPGRADE_ROOM_QUALITY_KITCHEN1_DESC"), Resources.localize("UPGRADE_ROOM_QUALITY_BATHROOM1_DESC"), Resources.localize
                ("UPGRADE_ROOM_QUALITY_LIVING1_DESC"), Resources.localize("UPGRADE_ROOM_QUALITY_BED1_DESC"), Resources.localize("UPGRADE_ROOM_QUALITY_KITCHEN1_DESC"), Resources.localize("UPGRADE_ROOM_QUALITY_BATHROOM1_DESC"),
                Resources.localize("ROOMTYPE0") + " x 3", Resources.localize("ROOMTYPE1") + " x 3", Resources.localize("ROOMTYPE2") + " x 3", Resources.localize("ROOMTYPE3") + " x 3"};

    public UpgradeLabel(int upgradeIndex, ImageIcon icon) {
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
        if (this.upgradeIndex < 18 && player.upgradeLevel(this.upgradeIndex)) {
            if (this.upgradeIndex == 0) {
                PlayerLabel playerRef = player;
                player.increaseExtraSlots();
            }
            else if (this.upgradeIndex == 1) {
                PlayerLabel playerRef = player;
                player.increaseConveyorWidth(1);
            }
            else if (this.upgradeIndex == 2) {
                PlayerLabel playerRef = player;
                player.increaseConveyorLength(1);
            }
            else if (this.upgradeIndex == 3) {
                PlayerLabel playerRef = player;
                player.increaseHouseTime(1);
            }
            else if (this.upgradeIndex == 4) {
                PlayerLabel playerRef = player;
                player.increaseRoomTime(1);
            }
            else if (this.upgradeIndex == 5) {
                int amount = 1;
                int index = Resources.itemRooms[0];
                PlayerLabel playerRef = player;
                player.addExtraRooms(index, 1);
            }
            else if (this.upgradeIndex == 6) {
                int amount = 1;
                int index = Resources.itemRooms[1];
                PlayerLabel playerRef = player;
                player.addExtraRooms(index, 1);
            }
            else if (this.upgradeIndex == 7) {
                int amount = 1;
                int index = Resources.itemRooms[2];
                PlayerLabel playerRef = player;
                player.addExtraRooms(index, 1);
            }
            else if (this.upgradeIndex == 8) {
                int amount = 1;
                int index = Resources.itemRooms[3];
                PlayerLabel playerRef = player;
                player.addExtraRooms(index, 1);
            }
            else if (this.upgradeIndex == 9) {
                PlayerLabel playerRef = player;
                player.addThiefLevel(1);
            }
            else if (this.upgradeIndex == 10) {
                int amount = 1;
                int index = Resources.itemRooms[0];
                PlayerLabel playerRef = player;
                player.upgradeRoomQuality(index);
            }
            else if (this.upgradeIndex == 11) {
                int amount = 1;
                int index = Resources.itemRooms[1];
                PlayerLabel playerRef = player;
                player.upgradeRoomQuality(index);
            }
            else if (this.upgradeIndex == 12) {
                int amount = 1;
                int index = Resources.itemRooms[2];
                PlayerLabel playerRef = player;
                player.upgradeRoomQuality(index);
            }
            else if (this.upgradeIndex == 13) {
                int amount = 1;
                int index = Resources.itemRooms[3];
                PlayerLabel playerRef = player;
                player.upgradeRoomQuality(index);
            }
            else if (this.upgradeIndex == 14) {
                int amount = 2;
                int index = Resources.itemRooms[0];
                PlayerLabel playerRef = player;
                player.upgradeRoomQuality(index);
            }
            else if (this.upgradeIndex == 15) {
                int amount = 2;
                int index = Resources.itemRooms[1];
                PlayerLabel playerRef = player;
                player.upgradeRoomQuality(index);
            }
            else if (this.upgradeIndex == 16) {
                int amount = 2;
                int index = Resources.itemRooms[2];
                PlayerLabel playerRef = player;
                player.upgradeRoomQuality(index);
            }
            else if (this.upgradeIndex == 17) {
                int amount = 2;
                int index = Resources.itemRooms[3];
                PlayerLabel playerRef = player;
                player.upgradeRoomQuality(index);
            }
        }
        else if (this.upgradeIndex > 17) {
            int roomType = this.upgradeIndex - 18;

            for (int n = 0; n < 3; ++n) {
                int index = roomType;
                PlayerLabel playerRef = player;
                player.counts[index]++;
                playerRef.rooms.add(new Block(playerRef.game, playerRef.game.roomTypes[index], PatternTable.randomPattern(playerRef.game.difficulty, playerRef.game.roomTypes[index], (byte)(Math.random() * playerRef.getConveyorWidth() + 2.0)), -1, -1, playerRef.getUnitCost(index)));
            }
        }

    }

    public final int[] getBids() {
        return this.bids;
    }
}

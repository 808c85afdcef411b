/*
 * A static initializer fills two int tables indexed by enum ordinal. screenOrdinals numbers
 * PopupType constants 1 to 16, and kindOrdinals numbers CollectibleType constants 1 to 3.
 */
package ralvora;

// Lookup tables mapping enum ordinals to switch case numbers.
final class StateOrdinals {
	static final int[] kindOrdinals;
	/**
	 * Sized from the runtime enum, so every constant has a slot. An entry left at 0 has no case
	 * number, which is why numbering starts at 1.
	 */
	static final int[] screenOrdinals = new int[PopupType.values().length];

	static {
		// Each assignment has its own try. A constant missing from the runtime enum then raises
		// NoSuchFieldError for that entry only, leaving it 0 while the rest are still filled.
		try {
			screenOrdinals[PopupType.ROOMBRIEFING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.AREABRIEFING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.BUILDSUMMARY.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.ROOMSUMMARY.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.ROUNDBRIEFING.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.PROFILECREATION.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.CHANGEPROFILE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.WAREHOUSE.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.HIDDENFEATURE.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.LACKPLOT.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.LACKROOMS.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.LACKMONEY.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.DEMONSTRATORS.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.STEALROOMS.ordinal()] = 14;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.IQSUMMARY.ordinal()] = 15;
		} catch (NoSuchFieldError e) {
		}

		try {
			screenOrdinals[PopupType.ROOMCHALLENGESUMMARY.ordinal()] = 16;
		} catch (NoSuchFieldError e) {
		}

		// Assigned in the block rather than at its declaration, yet still exactly once, as a final
		// field requires.
		kindOrdinals = new int[CollectibleType.values().length];

		try {
			kindOrdinals[CollectibleType.BONES.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			kindOrdinals[CollectibleType.TREASURE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		try {
			kindOrdinals[CollectibleType.HOUSE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}

	}
}

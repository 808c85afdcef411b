/*
 * The award texts for the "se" locale, under the same STR_AWARDnn_NAME and STR_AWARDnn_DESC keys
 * as the default bundle. ResourceBundle.getBundle chooses this class by its name suffix when the
 * requested locale matches. Any key missing here falls back to the default bundle. Every index
 * from 00 to 23 has both a name and a description here, so no lookup for those indices falls back.
 */
package velbevan;

import java.util.ListResourceBundle;

public class AwardDescriptions_se extends ListResourceBundle {
	/**
	 * The shared static array is handed to ListResourceBundle, which loads it into its lookup map
	 * on first use.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * The rows must keep exactly the same keys as the default bundle, because a misspelled key
	 * here silently falls back to the default text. Some values are left as English strings, such
	 * as "King of the Castle" and "Builder Challenge". Others differ from the default, so
	 * getString("STR_AWARD10_NAME") returns "Triss" from this bundle but "Three of a kind" from
	 * the default one. Dollar amounts, such as $50000, are written inside the strings and are not
	 * formatted by locale.
	 */
	private static String[][] contents = {
		{"STR_AWARD00_NAME", "Lovande entrepenör"},
		{"STR_AWARD00_DESC", "Fullfölj Spellektionen." },
		{"STR_AWARD01_NAME", "King of the Castle"},
		{"STR_AWARD01_DESC", "Kontrollera alla fyra hörnområden i ett Enspelarspel med 3 motståndare."},
		{"STR_AWARD02_NAME", "Den som vågar, vinner"},
		{"STR_AWARD02_DESC", "Välj området i mitten som det första område du bygger på, och vinn!"},
		{"STR_AWARD03_NAME", "Fullt hus"},
		{"STR_AWARD03_DESC", "Bygg ett hus som består av alla fyra rumstyper."},
		{"STR_AWARD04_NAME", "Compact Living"},
		{"STR_AWARD04_DESC", "Bygg ett hus som består av ett vardagsrum, kök och badrum, där varje rum bara är en ruta stort."},
		{"STR_AWARD05_NAME", "Storslaget"},
		{"STR_AWARD05_DESC", "Bygg ett hus som sträcker sig över tre tomter."},
		{"STR_AWARD06_NAME", "Flip Flopper"},
		{"STR_AWARD06_DESC", "Ta tillbaka ett område som en motståndare precis tagit ifrån dig."},
		{"STR_AWARD07_NAME", "Kleptoman"},
		{"STR_AWARD07_DESC", "Stjäl tjugo rum under ett spel."},
		{"STR_AWARD08_NAME", "Room Factory 1"},
		{"STR_AWARD08_DESC", "Bygg tjugo rum under en omgång i Fabriken."},
		{"STR_AWARD09_NAME", "Room Factory 2"},
		{"STR_AWARD09_DESC", "Bygg femtio rum under en omgång i Fabriken."},
		{"STR_AWARD10_NAME", "Triss"},
		{"STR_AWARD10_DESC", "Bygg tre hus under en runda."},
		{"STR_AWARD11_NAME", "House Building 2"},
		{"STR_AWARD11_DESC", "Bygg fem hus under en runda."},
		{"STR_AWARD12_NAME", "Lätt utmaning"},
		{"STR_AWARD12_DESC", "Slå tre motståndare på Lätt svårighetsgrad."},
		{"STR_AWARD13_NAME", "Medelsvår utmaning"},
		{"STR_AWARD13_DESC", "Slå tre motståndare på Medelsvår svårighetsgrad."},
		{"STR_AWARD14_NAME", "Svår utmaning"},
		{"STR_AWARD14_DESC", "Slå tre motståndare på Svår svårighetsgrad."},
		{"STR_AWARD15_NAME", "Another brick in the wall"},
		{"STR_AWARD15_DESC", "Bygg hundra hus totalt."},
		{"STR_AWARD16_NAME", "Incremental 2"},
		{"STR_AWARD16_DESC", "Bygg två hundra hus totalt."},
		{"STR_AWARD17_NAME", "Builder Challenge"},
		{"STR_AWARD17_DESC", "Färdigställ tio beställningar i Rumsutmaningen."},
		{"STR_AWARD18_NAME", "Fickpengar"},
		{"STR_AWARD18_DESC", "Ha $50000 i slutet av ett spel."},
		{"STR_AWARD19_NAME", "Moneymonger"},
		{"STR_AWARD19_DESC", "Ha $100000 i slutet av ett spel."},
		{"STR_AWARD20_NAME", "House value 1"},
		{"STR_AWARD20_DESC", "Bygg ett hus som är värt $4000 eller mer."},
		{"STR_AWARD21_NAME", "House value 2"},
		{"STR_AWARD21_DESC", "Bygg ett hus som är värt $7000 eller mer."},
		{"STR_AWARD22_NAME", "House value 3"},
		{"STR_AWARD22_DESC", "Bygg ett hus som är värt $10000 eller mer."},
		{"STR_AWARD23_NAME", "Rivningsexpert"},
		{"STR_AWARD23_DESC", "Förstör tio hus med bulldozern under ett spel."}
};
}

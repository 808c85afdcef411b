/*
 * Supplies French award text as a resource bundle: each award from 00 to 23 has a key ending in
 * _NAME for its title and one ending in _DESC for how it is earned. ListResourceBundle calls
 * getContents to build its key lookup, so callers only pass these keys to getString on the bundle.
 */
package velbevan;

import java.util.ListResourceBundle;

/**
 * The _fr suffix follows the ResourceBundle naming rule, so a lookup of the base name
 * AwardDescriptions in package velbevan with a French locale resolves to this class, and keys it
 * lacks are looked up in its parent bundle, if one exists.
 */
public class AwardDescriptions_fr extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		// A String[][] is returned where Object[][] is expected, which Java allows because arrays
		// are covariant; each inner array is a key followed by its value.
		return contents;
	}

	/**
	 * Each row holds a key then its text; the parent class reads this table once, the first time a
	 * key is looked up, and a null key or text there makes that load fail.
	 */
	private static String[][] contents = {
		{"STR_AWARD00_NAME", "Entrepreneur en herbe"},
		{"STR_AWARD00_DESC", "Conclusion de la séquence." },
		{"STR_AWARD01_NAME", "Roi du château"},
		{"STR_AWARD01_DESC", "Contrôle les quatres coins du plateau pour une partie 5 x 5"},
		{"STR_AWARD02_NAME", "Qui ose, gagne"},
		{"STR_AWARD02_DESC", "Choisis la zone du milieu pour ta première réalisation et gagne ainsi dans une partie à 5 x 5"},
		{"STR_AWARD03_NAME", "Main pleine"},
		{"STR_AWARD03_DESC", "Construis une maison avec tous les types de chambres."},
		{"STR_AWARD04_NAME", "Habitation minimale"},
		{"STR_AWARD04_DESC", "Construis une maison avec un salon, une salle de bains et une cuisine, d'un carré chacune."},
		{"STR_AWARD05_NAME", "Grand design"},
		{"STR_AWARD05_DESC", "Construis une maison qui s'étend sur trois terrains."},
		{"STR_AWARD06_NAME", "Flip Flopper"},
		{"STR_AWARD06_DESC", "Reprends de suite une zone qu'un adversaire t'a volée."},
		{"STR_AWARD07_NAME", "Cleptomane"},
		{"STR_AWARD07_DESC", "Vole vingt chambres durant une partie."},
		{"STR_AWARD08_NAME", "Machiniste"},
		{"STR_AWARD08_DESC", "Construis 20 chambres pendant une session dans la fabrique de chambres."},
		{"STR_AWARD09_NAME", "Room Boomer"},
		{"STR_AWARD09_DESC", "Construis 50 chambres pendant une session dans la fabrique de chambres."},
		{"STR_AWARD10_NAME", "Trois d'une sorte"},
		{"STR_AWARD10_DESC", "Construis trois maisons pendant une session de construction pour une maison."},
		{"STR_AWARD11_NAME", "Constructeur en série"},
		{"STR_AWARD11_DESC", "Construis cinq maisons pendant une session de construction pour une maison"},
		{"STR_AWARD12_NAME", "Gagne facilement"},
		{"STR_AWARD12_DESC", "Bats 3 ordinateurs adverses sur des problèmes simples."},
		{"STR_AWARD13_NAME", "Gagne à un niveau moyen"},
		{"STR_AWARD13_DESC", "Bats 3 ordinateurs adverses sur des difficultés moyennes"},
		{"STR_AWARD14_NAME", "Gagne à un niveau élevé"},
		{"STR_AWARD14_DESC", "Bats 3 ordinateurs adverses sur des problèmes difficiles."},
		{"STR_AWARD15_NAME", "Une autre brique..."},
		{"STR_AWARD15_DESC", "Construis 100 maisons au total."},
		{"STR_AWARD16_NAME", "Producteur de maisons"},
		{"STR_AWARD16_DESC", "Construis 200 maisons au total"},
		{"STR_AWARD17_NAME", "Défi au constructeur"},
		{"STR_AWARD17_DESC", "Réussis 10 missions dans le défi au constructeur."},
		{"STR_AWARD18_NAME", "Argent de poche"},
		{"STR_AWARD18_DESC", "Gagne 50'000$ à la fin du jeu."},
		{"STR_AWARD19_NAME", "Moneymonger"},
		{"STR_AWARD19_DESC", "Gagne 100'000$ à la fin du jeu."},
		{"STR_AWARD20_NAME", "Prix d'achat 1"},
		{"STR_AWARD20_DESC", "Crée une maison valant 4'000$ ou plus."},
		{"STR_AWARD21_NAME", "Prix d'achat 2"},
		{"STR_AWARD21_DESC", "Crée une maison valant 7'000$ ou plus."},
		{"STR_AWARD22_NAME", "Prix d'achat 3"},
		{"STR_AWARD22_DESC", "Crée une maison valant 10'000$ ou plus."},
		{"STR_AWARD23_NAME", "Expert en démollitions"},
		{"STR_AWARD23_DESC", "Détruis 10 maisons avec le bulldozer pendant une partie."}
	};
}

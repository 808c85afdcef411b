/*
 * Three kinds of collectible item, declared as bare constants with no data.
 */
package ralvora;

enum CollectibleType {
	BONES,
	TREASURE,
	HOUSE;
}

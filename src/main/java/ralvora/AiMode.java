/*
 * Enumerates the three AI behaviour modes: passive, aggressive and fortify.
 */
package ralvora;

enum AiMode {
    PASSIVE,
    AGGRESSIVE,
    FORTIFY
}

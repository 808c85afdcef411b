/*
 * Accepts file names ending in ".cfg"; the match is case-sensitive and the directory is ignored.
 */
package ralvora;

import java.io.File;
import java.io.FilenameFilter;

final class ConfigFileFilter implements FilenameFilter {
	public final boolean accept(File dir, String name) {
		return name.endsWith(".cfg");
	}
}

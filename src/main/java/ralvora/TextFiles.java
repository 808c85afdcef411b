/*
 * Line-based text file helpers. readLines returns a fixed slice of a file's lines, optionally
 * decrypting each one. writeLines rewrites a file line by line with optional encryption.
 * listConfigNames lists the filter-matching files in a directory, creating the directory first if
 * it is absent, with the last four characters of each name cut off.
 */
package ralvora;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;

public final class TextFiles {
	public static String[] readLines(String path, int first, int last, boolean encrypted) {
		String[] textArray = new String[last  - first + 1];
		int count = 0;
		
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path));
			// Skip lines before reading lines...
			while (count < first && first != 0) {
				if (reader.readLine() == null) {
					throw new IOException(("Reached early EOF, at " + count));
				} else {
					count++;
				}
			}
			
			while (count <= last) {
				String line;
				if ((line = reader.readLine()) != null) {
					if (encrypted) {
						line = Crypter.decrypt(line);
					}
					
					textArray[count - first] = line;
				}
				count++;
			}
			reader.close();
		} catch (Exception ex) {
			System.out.println("Error: " + ex.getMessage()); 
			ex.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException ex) {
			}
		}
		
		return textArray;
	}
	
	public static void writeLines(String path, String[] text, boolean store, boolean encrypt) {
		BufferedWriter writer = null;
		try {
			// The first line truncates the file, and each later line reopens it in append mode, so
			// a failure partway leaves the lines already written. If encrypting a line throws,
			// that line is left empty but its newline is still written.
			writer = new BufferedWriter(new FileWriter(path, false));
			
			if (encrypt) {
				try {
					writer.write(Crypter.encrypt(text[0]));
				}
				catch (Exception ex) {
				}
			} else {
				writer.write(text[0]);
			}
			writer.newLine();
			writer.flush();
			
			if (text.length > 1) {
				for (int i = 1; i < text.length; i++) {
					writer.close();
					writer = new BufferedWriter(new FileWriter(path, true));
					if (encrypt) {
						try { writer.write(Crypter.encrypt(text[i])); } 
						catch (Exception ex) { System.out.println(ex); }
					} else {
						writer.write(text[i]);
					}
					writer.newLine();
					writer.flush();
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException ex) {
			}
		}
	}
	
	public static String[] listConfigNames(String directory) {
		String[] list;
		if (!(new File(directory)).exists()) {
			(new File(directory)).mkdirs();
		}

		FilenameFilter filter = new ConfigFileFilter();
		File dir = new File(directory);
		list = dir.list(filter);
		// File.list returns null when the path cannot be listed as a directory, and that null is
		// passed straight to the caller.
		if (list == null) {
			return null;
		}
			
		for (int i = 0; i < list.length; i++) {
			// The last four characters are stripped, so a 10-character name keeps its first 6.
			list[i] = list[i].substring(0, list[i].length() -4);
		}
		return list;
	}
}

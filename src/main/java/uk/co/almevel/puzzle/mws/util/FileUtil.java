/*
 * Opens word lists from the game's internal files and turns Serializable objects into one line of
 * Base64 text and back. That text form is how a saved game is read back from GameData and how
 * stored puzzles sit one per line in a text file.
 */
package uk.co.almevel.puzzle.mws.util;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

public class FileUtil {

	/**
	 * Opens the word list data/<name>_<language>.txt.
	 */
	public static InputStream getFileHandle(String language, String name) {
		return Gdx.files.internal("data/" + name + "_" + language + ".txt").read();
	}

	/**
	 * Serializes the object into one line of Base64 text.
	 */
	public static String toString(Serializable object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		// Closing before toByteArray flushes the stream's buffered data, so the encoded bytes hold
		// the whole object; Base64 without line breaks keeps it on one line.
		out.close();
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	/**
	 * Reads back an object written by toString.
	 */
	public static Object fromString(String text) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}

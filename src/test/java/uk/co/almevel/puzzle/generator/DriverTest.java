/*
 * Runs the generator's Driver end to end against a local dictionary HTTP server. The first test
 * calls Driver.main in this JVM and checks the translated word lists and the printed demo puzzle.
 * The second runs Driver in a child JVM whose default charset is US-ASCII, and checks that
 * translated letters outside ASCII still reach the UTF-8 files.
 */
package uk.co.almevel.puzzle.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import uk.co.almevel.stubs.DictionaryServer;

public class DriverTest {

	/**
	 * On a system whose separator is not the backslash, each path built from this prefix names one
	 * file in the working folder, which is why the cleanup below lists "." for names starting with
	 * it.
	 */
	private static final String DATA = "D:\\Development\\Game\\LibgdxGames\\WordSnake";

	@Test
	public void mainWritesTheTranslationsOfEachLanguageThenPrintsAValidDemoPuzzle() throws Exception {
		HttpServer server = DictionaryServer.start(0);
		// Driver reaches the server through this system property; the port is read back from the
		// server's address rather than fixed.
		System.setProperty("dictionary.url", "http://localhost:" + server.getAddress().getPort() + "/english/");
		File input = new File(DATA + "\\Assets\\Data\\food.txt");
		Files.write(input.toPath(), "apple\nbread\nzebra\n".getBytes(StandardCharsets.UTF_8));
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Printing goes to a UTF-8 buffer so the demo puzzle's text can be searched after Driver
		// returns.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Driver.main(new String[0]);
		} finally {
			System.setOut(console);
			server.stop(0);
			System.clearProperty("dictionary.url");
			input.delete();
		}

		File german = new File(DATA + "\\assets\\data\\food_German.txt");
		File czech = new File(DATA + "\\assets\\data\\food_Czech.txt");
		List<String> germanWords = Files.readAllLines(german.toPath(), StandardCharsets.UTF_8);
		List<String> czechWords = Files.readAllLines(czech.toPath(), StandardCharsets.UTF_8);
		// The output lists have already been read before this cleanup deletes them.
		for (File written : new File(".").listFiles((dir, name) -> name.startsWith(DATA))) {
			written.delete();
		}
		germanWords.remove("");
		czechWords.remove("");
		// Of apple, bread and zebra only two German words are expected and no Czech one; one empty
		// line is removed first so a trailing newline does not count.
		assertEquals(2, germanWords.size());
		assertTrue(germanWords.containsAll(Arrays.asList("Apfel", "Brot")));
		assertTrue(czechWords.isEmpty());
		String output = printed.toString("UTF-8");
		assertTrue(output.contains("BLIZZARD --> "));
		assertTrue(output.contains("Is valid : true"));
	}

	@Test
	public void translationsKeepTheirLettersWhereThePlatformCharsetIsNotUtf8() throws Exception {
		HttpServer server = DictionaryServer.start(0);
		File folder = Files.createTempDirectory("driver").toFile();
		Files.write(new File(folder, DATA + "\\Assets\\Data\\food.txt").toPath(),
				"cheese\napple\n".getBytes(StandardCharsets.UTF_8));
		try {
			Process driver = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
					"-Dfile.encoding=US-ASCII",
					"-Ddictionary.url=http://localhost:" + server.getAddress().getPort() + "/english/",
					"-cp", System.getProperty("java.class.path"), Driver.class.getName())
					.directory(folder).redirectErrorStream(true)
					.redirectOutput(new File(folder, "console.txt")).start();
			// The child JVM works in the temporary folder, so its relative output files land
			// there, and it must exit with status 0.
			assertEquals(0, driver.waitFor());
		} finally {
			server.stop(0);
		}

		List<String> german = Files.readAllLines(
				new File(folder, DATA + "\\assets\\data\\food_German.txt").toPath(), StandardCharsets.UTF_8);
		List<String> polish = Files.readAllLines(
				new File(folder, DATA + "\\assets\\data\\food_Polish.txt").toPath(), StandardCharsets.UTF_8);
		assertTrue(german.toString(), german.containsAll(Arrays.asList("K\u00e4se", "Apfel")));
		assertTrue(polish.toString(), polish.contains("jab\u0142ko"));
	}
}

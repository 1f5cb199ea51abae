/*
 * Stand-in for the online dictionary that Driver reads: a small HTTP server on this machine that
 * answers GET /<word> with a page listing the word's translations in the form Driver parses,
 * taken from the small table below. A word it does not know gets the status 404 Not Found and a
 * page without translations.
 */
package uk.co.almevel.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class DictionaryServer {

	private static final String[] LANGUAGES = { "German", "Spanish", "French", "Italian", "Dutch",
			"Danish", "Swedish", "Polish", "Turkish" };

	/**
	 * English word, then its translation in each of LANGUAGES, in that order.
	 */
	private static final String[][] TABLE = {
			{ "apple", "Apfel", "manzana", "pomme", "mela", "appel", "æble", "äpple", "jabłko", "elma" },
			{ "bread", "Brot", "pan", "pain", "pane", "brood", "brød", "bröd", "chleb", "ekmek" },
			{ "cheese", "Käse", "queso", "fromage", "formaggio", "kaas", "ost", "ost", "ser", "peynir" },
			{ "milk", "Milch", "leche", "lait", "latte", "melk", "mælk", "mjölk", "mleko", "süt" },
			{ "soup", "Suppe", "sopa", "soupe", "zuppa", "soep", "suppe", "soppa", "zupa", "çorba" } };

	private static final Map<String, String[]> TRANSLATIONS = new LinkedHashMap<String, String[]>();

	static {
		for (String[] row : TABLE) {
			TRANSLATIONS.put(row[0], row);
		}
	}

	/**
	 * The page for a word: a translations block with one entry a language, or none.
	 */
	static String page(String word) {
		StringBuilder html = new StringBuilder("<html><body><h1>" + word + "</h1>\n");
		String[] row = TRANSLATIONS.get(word.toLowerCase());
		if (row != null) {
			html.append("<h2>").append(word).append(" in Other Languages</h2>\n");
			for (int i = 0; i < LANGUAGES.length; i++) {
				html.append("<div><span class=\"lang\">").append(LANGUAGES[i])
						.append("</span><span class=\"neutral\">: </span><span class=\"orth\">")
						.append(row[i + 1]).append("</span></div>\n");
			}
		}
		return html.append("</body></html>\n").toString();
	}

	/**
	 * Starts the server on the loopback address; port 0 takes any free port.
	 */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String word = path.substring(path.lastIndexOf('/') + 1);
			byte[] body = page(word).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			exchange.sendResponseHeaders(TRANSLATIONS.containsKey(word.toLowerCase()) ? 200 : 404, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		System.out.println("Dictionary stand-in at http://localhost:" + port + "/");
	}
}

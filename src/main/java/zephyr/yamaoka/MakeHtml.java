/*
 * Reads a text file line by line and prints to standard output an HTML page that pairs each line
 * with a lookup URL.
 */
package zephyr.yamaoka;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

public class MakeHtml {
	
	private void load(final String fileName) throws Exception {
		final FileInputStream in = new FileInputStream(new File(fileName));
		// The reader decodes bytes with the platform default charset.
		final BufferedReader read = new BufferedReader(new InputStreamReader(in));
		System.out.println("<html><body>");
		for (String line; (line = read.readLine()) != null;) {
			// The line is printed unescaped as the term and URL-encoded as UTF-8 for the query, so
			// "a b" becomes "a+b".
			System.out.printf("<dt>%s</dt><dd>http://www.dictjuggler.net/yakugo/?word=%s</dd>\n", line, URLEncoder.encode(line, "UTF-8"));
		}
		read.close();
		System.out.println("</body></html>");
	}
	
	public static void main (final String[] argv) throws Exception {
		final String fileName = (0 < argv.length) ? argv[0] : "yakugo-words.txt";
		final MakeHtml m = new MakeHtml();
		m.load(fileName);
	}
}

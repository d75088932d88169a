/*
 * Checks that MakeHtml prints, inside html and body tags, one dt/dd pair per line of a word file,
 * the dd holding a lookup address for that word.
 */
package zephyr.yamaoka;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zephyr.TestFiles;

class MakeHtmlTest {
	@Test
	void printsALookupLinkPerWord(@TempDir Path dir) throws Exception
	{
		// A two-word line shows the space turning into '+' in the query.
		String words = Files.writeString(dir.resolve("words.txt"), "take off\nrun\n").toString();
		String out = TestFiles.capture(false, () -> MakeHtml.main(new String[] { words }));
		assertEquals("<html><body>\n"
			+ "<dt>take off</dt><dd>http://www.dictjuggler.net/yakugo/?word=take+off</dd>\n"
			+ "<dt>run</dt><dd>http://www.dictjuggler.net/yakugo/?word=run</dd>\n"
			+ "</body></html>\n", out);
	}
}

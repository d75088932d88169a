/*
 * Feeds small entry and reading files to MakeRefKanji and MakeJikunHtml and checks what each
 * prints to System.out; both tests use the same entries file, written fresh into the temp folder.
 */
package zephyr.taishukan.daikanwa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zephyr.TestFiles;

class MakeDKWHtmlTest {
	@TempDir
	Path dir;

	private String entries() throws Exception
	{
		// Plain numbers and the D000003 form both come out as D-and-six-digit keys; entry 3 has no
		// UCS, and the blank line is dropped.
		return Files.writeString(dir.resolve("entries.txt"), "1 1 4E00\n2 1 4E01 4E02\nD000003 2\n\n").toString();
	}

	@Test
	void printsAKeyAndPageLinePerEntry() throws Exception
	{
		String entries = entries();
		String out = TestFiles.capture(false, () -> MakeRefKanji.main(new String[] { entries }));
		assertEquals("D000001 1\nD000002 1\nD000003 2\n", out);
	}

	@Test
	void printsTheGlyphsOfEachReading() throws Exception
	{
		String entries = entries();
		// Reading ひと points at entries 1 and 3, so entry 3, with no UCS, is expected to print as
		// ■.
		String readings = Files.writeString(dir.resolve("readings.txt"), "ひと 1 3\nいち（一） D000002\n").toString();
		String out = TestFiles.capture(false, () -> MakeJikunHtml.main(new String[] { entries, readings }));
		// The full-width brackets in いち（一） are expected as ASCII ones, with each UCS written as a
		// hex character reference.
		assertTrue(out.contains("</head><body>\n<p>ひと　&#x4E00; ■ </p>\n<p>いち(一)　&#x4E01;&#x4E02; </p>\n</body></html>"), out);
	}
}

package zephyr.taishukan.daikanwa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import zephyr.TestFiles;

/**
 * Runs in the build's test working directory, under target/, where ./ref.txt is written.
 */
class KanjiRefsTest {
	@BeforeAll
	static void writeRefTxt() throws Exception
	{
		Files.writeString(Path.of("ref.txt"), "D000001 1 g 2 @ = D000003 u\n"
			+ "D000002 1 u2 * x 3\n"
			+ "D000004 1 q 5 g\n"
			+ "D000005 1\n"
			+ "# D000006 1 g 1\n");
	}

	@Test
	void reportsBadTagsAndLinesAndTheCount() throws Exception
	{
		String err = TestFiles.capture(true, () -> KanjiRefs.main(new String[0]));
		assertEquals("参照タグ異状：D000004 q\n参照異状：D000004 1 q 5 g\nload 3 漢字参照\n", err);
	}

	@Test
	void tagsTakeTheirTargetsOrNone() throws Exception
	{
		KanjiRefs refs = new KanjiRefs();
		// '@' takes no target, so "=" after it is read as a tag.
		assertEquals("[g, =, u]", refs.getRefMap("D000001").keySet().toString());
		assertEquals(Arrays.asList("D000002"), refs.getRefMap("D000001").getList("g"));
		assertEquals(Arrays.asList((String) null), refs.getRefMap("D000001").getList("u"));
		assertEquals("[u2, *, x]", refs.getRefMap("D000002").keySet().toString());
		// An unknown tag is stored; a tag in the last field is not.
		assertEquals("[q]", refs.getRefMap("D000004").keySet().toString());
		assertNull(refs.getRefMap("D000005"));
		assertEquals("[=, x]", refs.getBeRefedMap("D000003").keySet().toString());
		assertEquals(Arrays.asList("D000002"), refs.getBeRefedMap("D000003").getList("x"));
		assertEquals(Arrays.asList("D000004"), refs.getBeRefedMap("D000005").getList("q"));
	}
}

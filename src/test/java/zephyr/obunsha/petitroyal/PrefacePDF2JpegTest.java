/*
 * Runs PrefacePDF2Jpeg on a five-page test PDF and checks the sorted names left in the output
 * folder: seven images from five pages, some named with the preface- prefix and others usage-.
 */
package zephyr.obunsha.petitroyal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zephyr.TestFiles;

class PrefacePDF2JpegTest {
	@Test
	void renamesAndSplitsThePrefacePages(@TempDir Path dir) throws Exception
	{
		// Five pages, so the run reaches page 5, which lies outside the mapped pages.
		String pdf = TestFiles.pdf(dir.resolve("book.pdf"), 5).toString();
		PrefacePDF2Jpeg.main(new String[] { pdf, dir.resolve("out").toString(), "72", "1", "preface-" });
		// Page 5 is not in DIV_MAP and keeps its name.
		assertEquals("[preface-1.jpg, preface-2.jpg, preface-5.jpg, usage-1.jpg, usage-2.jpg, usage-3.jpg, usage-4.jpg]",
			Arrays.toString(TestFiles.names(dir.resolve("out"))));
	}
}

package zephyr.sanseido.teniwoha;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zephyr.TestFiles;

class PDF2TextTest {
	@Test
	void printsBandsRightColumnFirstForTheChosenPages(@TempDir Path dir) throws Exception
	{
		String pdf = TestFiles.pdf(dir.resolve("in.pdf"), 2).toString();
		String out = TestFiles.capture(false, () -> PDF2Text.main(new String[] { pdf, "1", "1" }));
		// E and F lie outside the bands; A and C start lines at their band's top, B and D don't.
		assertEquals("-----------------------\n\n★　AB\n★　C\n"
			+ "-----------------------\nD\n"
			+ "-----------------------\n\n"
			+ "-----------------------\n\n\n\n\n", out);
	}

	@Test
	void bandsStartAtEachTopY()
	{
		assertEquals(0, TatePositionComparator.getYPart(24.9f));
		assertEquals(1, TatePositionComparator.getYPart(25f));
		assertEquals(4, TatePositionComparator.getYPart(486.9f));
		assertEquals(5, TatePositionComparator.getYPart(487f));
		assertEquals(9, TatePositionComparator.getYTopMargin(2, 150f));
	}
}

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
}

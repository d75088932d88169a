/*
 * Tests the PDF-to-image tools on PDFs from TestFiles, judged by the names left in each output
 * folder and by image size, bit depth or leftover rules. The trim cases use one black block on
 * white from block, so each expected crop size follows from the block's place and the margin.
 */
package zephyr.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zephyr.TestFiles;

class PDF2JpegTest {
	@Test
	void writesATrimmedJpegPerPage(@TempDir Path dir) throws Exception
	{
		String book = TestFiles.pdf(dir.resolve("book.pdf"), 2).toString();
		String single = TestFiles.pdf(dir.resolve("single.pdf"), 1).toString();
		// Both runs write into the same out folder, so the names check covers the files from both.
		PDF2Jpeg.main(new String[] { book, dir.resolve("out").toString(), "72" });
		PDF2Jpeg.main(new String[] { single, dir.resolve("out").toString(), "72" });
		// Names sort '-' before '0', which puts book-1 first; the one-page PDF gets no page
		// number.
		assertEquals("[book-1.jpg, book0.jpg, single.jpg]", Arrays.toString(TestFiles.names(dir.resolve("out"))));
		BufferedImage page = ImageIO.read(dir.resolve("out/book0.jpg").toFile());
		// The ink spans x 50 to about 358 of the 400 pt page, and 10 px are kept each side.
		assertTrue(page.getWidth() > 300 && page.getWidth() < 350, "width " + page.getWidth());
	}

	@Test
	void writesOneBitBmpsForThePageRange(@TempDir Path dir) throws Exception
	{
		String pdf = TestFiles.pdf(dir.resolve("book.pdf"), 4).toString();
		// Only pages 2 and 3 of the four are written, and the expected 5.bmp and 6.bmp show
		// numbering starting from 5.
		PDF2MonoBMP.main(new String[] { pdf, dir.resolve("out").toString(), "72", "2", "3", "null", "5" });
		assertEquals("[5.bmp, 6.bmp]", Arrays.toString(TestFiles.names(dir.resolve("out"))));
		assertEquals(1, ImageIO.read(dir.resolve("out/5.bmp").toFile()).getColorModel().getPixelSize());
	}

	/** The largest share of black pixels in any row (or column) of image. */
	private static double mostBlack(BufferedImage image, boolean rows)
	{
		int lines = rows ? image.getHeight() : image.getWidth();
		int length = rows ? image.getWidth() : image.getHeight();
		double most = 0;
		for (int i = 0; i < lines; i++) {
			int black = 0;
			for (int j = 0; j < length; j++) {
				// Any pixel other than PDF2Jpeg.WHITE counts as black.
				if ((rows ? image.getRGB(j, i) : image.getRGB(i, j)) != PDF2Jpeg.WHITE) black++;
			}
			// The share runs from 0 to 1; a rule across a whole row or column gives 1.0.
			most = Math.max(most, (double) black / length);
		}
		return most;
	}

	@Test
	void splitsEachPageBelowTheTopRuleAtTheCentreRule(@TempDir Path dir) throws Exception
	{
		String pdf = TestFiles.pdf(dir.resolve("book.pdf"), 1).toString();
		PDF2MonoBMPDual.main(new String[] { pdf, dir.resolve("out").toString(), "72" });
		assertEquals("[1a.bmp, 1b.bmp]", Arrays.toString(TestFiles.names(dir.resolve("out"))));
		for (String half : TestFiles.names(dir.resolve("out"))) {
			BufferedImage image = ImageIO.read(dir.resolve("out").resolve(half).toFile());
			assertTrue(image.getWidth() > 100, half);
			// A rule left in a half would fill most of some row or column, so under 0.5 means both
			// rules were cut away.
			assertTrue(mostBlack(image, true) < 0.5, half + " holds the top rule");
			assertTrue(mostBlack(image, false) < 0.5, half + " holds the centre rule");
		}
		// Cut to 60 pt high, the page is far wider than high once trimmed.
		String low = TestFiles.pdf(dir.resolve("low.pdf"), 1, 60).toString();
		// On a 60 pt page the centre rule shows only from y 40 to 60, yet the page still splits
		// into two halves.
		PDF2MonoBMPDual.main(new String[] { low, dir.resolve("low").toString(), "72" });
		assertEquals("[1a.bmp, 1b.bmp]", Arrays.toString(TestFiles.names(dir.resolve("low"))));
	}

	/** A white image with a black block of w x h at (x, y). */
	private static BufferedImage block(int width, int height, int x, int y, int w, int h)
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// A new TYPE_INT_RGB image starts all black, so it is painted white first.
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.BLACK);
		// A w or h of 0 draws nothing and leaves the image all white.
		g.fillRect(x, y, w, h);
		return image;
	}

	@Test
	void trimKeepsTheMarginAndStopsAtTheEdges()
	{
		// The 10x10 block at (30, 40) plus 5 px on each side gives a 20x20 crop, with the block
		// from 5 to 14 and white at (4, 4).
		BufferedImage t = new PDF2Jpeg().trim(block(100, 80, 30, 40, 10, 10), 5);
		assertEquals(Color.BLACK.getRGB(), t.getRGB(5, 5));
		assertEquals(Color.BLACK.getRGB(), t.getRGB(14, 14));
		assertEquals(PDF2Jpeg.WHITE, t.getRGB(4, 4));
		assertEquals(20, t.getWidth());
		assertEquals(20, t.getHeight());

		t = new PDF2Jpeg().trim(block(100, 80, 30, 40, 10, 10), 0);
		assertEquals(10, t.getWidth());
		assertEquals(10, t.getHeight());

		// The block ends on the right and bottom edges, so a margin fits only left and top: 5 + 10
		// = 15.
		t = new PDF2Jpeg().trim(block(100, 80, 90, 70, 10, 10), 5);
		assertEquals(15, t.getWidth());
		assertEquals(15, t.getHeight());

		// A blank page has nothing to cut away and keeps its size.
		t = new PDF2Jpeg().trim(block(100, 80, 0, 0, 0, 0), 5);
		assertEquals(100, t.getWidth());
		assertEquals(80, t.getHeight());
	}

	@Test
	void monoTrimTakesLinesWithFewDotsAsWhite()
	{
		BufferedImage image = block(200, 200, 100, 100, 10, 10);
		image.setRGB(0, 0, Color.BLACK.getRGB());
		// PDF2Jpeg keeps the stray dot at (0, 0), so its crop stays over 100 wide.
		assertTrue(new PDF2Jpeg().trim(image, 1).getWidth() > 100);
		// PDF2MonoBMP drops the lone dot and crops close to the block.
		BufferedImage t = new PDF2MonoBMP().trim(image, 1);
		assertTrue(t.getWidth() < 20 && t.getHeight() < 20);
		// A one-dot rule makes a row with content, but none of its columns holds enough dots.
		assertEquals(200, new PDF2MonoBMP().trim(block(200, 200, 0, 50, 200, 1), 1).getWidth());
	}
}

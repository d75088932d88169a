package zephyr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Makes the PDFs that the tests read, and catches what a tool prints.
 */
public class TestFiles {
	public interface Job {
		void run() throws Exception;
	}

	/**
	 * Writes a PDF of 400x500 pt pages. Measured from the top, each has a top rule at y 30 (x 50
	 * to 350), a centre rule at x 199 (y 40 to 450), and letters on these baselines: A (x 350, y
	 * 40), B (350, 60) and C (300, 40) in band 1, D (350, 200) in band 2, E (100, 10) above the
	 * bands and F (100, 499) below them.
	 */
	public static Path pdf(Path path, int pages) throws IOException
	{
		return pdf(path, pages, 500);
	}

	/**
	 * The same with pages of 400 x height pt, all placed from the top; what lies lower is cut off.
	 */
	public static Path pdf(Path path, int pages, int height) throws IOException
	{
		try (PDDocument doc = new PDDocument()) {
			for (int p = 0; p < pages; p++) {
				PDPage page = new PDPage(new PDRectangle(400, height));
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					cs.addRect(50, height - 32, 300, 2);
					cs.addRect(199, height - 450, 2, 410);
					cs.fill();
					String[] letters = { "A", "B", "C", "D", "E", "F" };
					int[][] at = { { 350, 40 }, { 350, 60 }, { 300, 40 }, { 350, 200 }, { 100, 10 }, { 100, 499 } };
					for (int i = 0; i < letters.length; i++) {
						cs.beginText();
						cs.setFont(PDType1Font.HELVETICA, 12);
						cs.newLineAtOffset(at[i][0], height - at[i][1]);
						cs.showText(letters[i]);
						cs.endText();
					}
				}
			}
			doc.save(path.toFile());
		}
		return path;
	}

	/**
	 * The names of the files in dir, sorted.
	 */
	public static String[] names(Path dir)
	{
		String[] names = dir.toFile().list();
		Arrays.sort(names);
		return names;
	}

	/**
	 * Runs job and returns what it printed to System.out, or to System.err when err is true.
	 */
	public static String capture(boolean err, Job job) throws Exception
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream saved = err ? System.err : System.out;
		PrintStream ps = new PrintStream(buf, true, StandardCharsets.UTF_8);
		if (err) System.setErr(ps); else System.setOut(ps);
		try {
			job.run();
		} finally {
			if (err) System.setErr(saved); else System.setOut(saved);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}
}

/*
 * Extracts vertically set text from a PDF page by page and prints it to standard output. load sets
 * the page range and then calls getText, which drives processPage for each page. Each page's
 * glyphs are sorted into four horizontal bands by divideParts, using
 * TatePositionComparator.getYPart on each glyph's top edge. Each band is then sorted right column
 * to left and top to bottom, and printed after a dashed separator line. Page numbers go to
 * standard error, so they stay out of the text output.
 */
package zephyr.sanseido.teniwoha;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

/**
 * PDFの中身をテキストとして模写する
 */
public class PDF2Text extends PDFTextStripper {

	private static final TatePositionComparator POS_COMP = new TatePositionComparator();
	
	public PDF2Text() throws IOException {
		super();
	}
	
	/**
	 * 文字列断片をパートごとにわけた配列を作る
	 */
	@SuppressWarnings("unchecked")
	private LinkedList<TextPosition>[] divideParts() {
		// パート数、パートごとのリスト
		LinkedList<TextPosition>[] parts = new LinkedList[4];
		for (int i=0; i<parts.length; i++)
			parts[i] = new LinkedList<TextPosition>();
		
		// 分解
		for (List<TextPosition> lst : getCharactersByArticle()) {
			for (TextPosition pos : lst) {
				// The top edge is the baseline y minus the glyph height. getYPart returns 0 to 5,
				// and only 1 to 4 are kept, so glyphs above 25 or at 487 and below are dropped.
				// For example, a top edge of 100 gives part 1, which goes into parts[0].
				int part = TatePositionComparator.getYPart(pos.getYDirAdj()-pos.getHeightDir());
				if (1 <= part && part <= 4)
					parts[part - 1].add(pos);
			}
		}
		return parts;
	}
		
	/**
	 * ページを処理。
	 * for override
	 */
	@Override
	public void processPage(PDPage page) throws IOException {
		// PDFBox collects this page's glyphs first; this fills the lists that divideParts reads.
		super.processPage(page);
		
		// 有効なページですか？
		int cpno = getCurrentPageNo();
		// Pages outside the range set in load produce no output.
		if (cpno < getStartPage() || getEndPage() < cpno)
			return;
		
		// 処理開始
		System.err.print(cpno + " ");
		
		// 分解
		LinkedList<TextPosition>[] partLsts = divideParts();
		
		// 順序にならび替えて、パートごとに書き出し
		for (int i=0; i<partLsts.length; i++) {
			System.out.println("-----------------------");
			LinkedList<TextPosition> lst = partLsts[i];
			Collections.sort(lst, POS_COMP);
			for (TextPosition pos : lst) {
				// Whitespace glyphs are skipped, so they can never trigger the column-start marker
				// either.
				if (pos.toString().trim().length() == 0)
					continue;
				// Band index i+1 matches getYPart's numbering. A glyph whose top lies at most 8
				// units below its band's top edge is taken to start a column, so a line break and
				// a star are printed before it. For example, in band 2 (top 141), a glyph with top
				// 147 gives a margin of 6 and is marked.
				if (TatePositionComparator.getYTopMargin(i+1, pos.getYDirAdj()-pos.getHeightDir()) <= 8) {
					System.out.println();
					System.out.print("★　");
				}
				System.out.print(pos.toString());
			}
			System.out.println();
		}
		
		// Three blank lines separate one page's output from the next.
		System.out.println();
		System.out.println();
		System.out.println();
	}


	/**
	 * ロード (PDFファイルオープン) と ドロー
	 *
	 */
	private void load(String path, int fromPage, int toPage) throws Exception {

		// open
		PDDocument document = PDDocument.load(new File(path));
			
		// 範囲指定、テキスト抽出
		setStartPage(fromPage);
		setEndPage(toPage);
		// The document is closed even when text extraction throws.
		try {
			getText(document);
		} finally {
			document.close();
		}
	}
	
	/**
	 * main
	 */
	public static void main(String[] args) throws Exception {
		
		// PDFのパス
		// そしてページ指定
		String path = (args.length > 0) ? args[0] : "sample.pdf";
		int from = (args.length > 1) ? Integer.parseInt(args[1]) : 1;
		// Integer.MAX_VALUE as the end page means extraction runs to the last page.
		int to   = (args.length > 2) ? Integer.parseInt(args[2]) : Integer.MAX_VALUE;
		new PDF2Text().load(path, from, to);
	}
}

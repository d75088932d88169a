/*
 * Orders glyphs for vertical-writing output and maps y coordinates onto five fixed horizontal
 * bands. compare, used by PDF2Text's sort, reads right column to left and top to bottom within a
 * column. compare01 orders by band first and then the same way. compare00 instead orders by text
 * direction, then by line, then by x. getYPart and getYTopMargin share the PART_TOPY boundaries:
 * the first finds a band, the second measures a position from that band's top edge.
 */
package zephyr.sanseido.teniwoha;

import java.util.Comparator;

import org.apache.pdfbox.text.TextPosition;

/**
 * 縦書きを模写するときの模写順序用比較
 * 
 */
public class TatePositionComparator implements Comparator<TextPosition> {
	
	/**
	 * 右の列から左へ、列内は上から下へ
	 */
	@Override
	public int compare(TextPosition a, TextPosition b) {		
		float ax = a.getXDirAdj();
		float bx = b.getXDirAdj();
		float ay = a.getYDirAdj();
		float by = b.getYDirAdj();
		float atopy = ay - a.getHeightDir();
		float btopy = by - b.getHeightDir();
		// 単純化
		int ax4 = (int)(ax / a.getFontSize());
		int bx4 = (int)(bx / b.getFontSize());
		int ay4 = (int)(atopy / a.getFontSize());
		int by4 = (int)(btopy / b.getFontSize());
		if (ax4 < bx4)
			return 1;
		else if (ax4 > bx4)
			return -1;
		else if (ay4 < by4)
			return -1;
		else if (ay4 > by4)
			return 1;
		else
			return 0;
	}

	/**
	 * パート順、パート内は右の列から左へ、列内は上から下へ
	 */
	public int compare01(TextPosition a, TextPosition b) {
		// 最初にパートで見る
		float ax = a.getXDirAdj();
		float bx = b.getXDirAdj();
		float ay = a.getYDirAdj();
		float by = b.getYDirAdj();
		float atopy = ay - a.getHeightDir();
		float btopy = by - b.getHeightDir();
		// Band order decides first, and the cell comparison below only breaks ties inside one
		// band.
		int apart = getYPart(atopy);
		int bpart = getYPart(btopy);
		if (apart < bpart)
			return -1;
		else if (apart > bpart)
			return 1;
		else {
			 int ax4 = (int)(ax / a.getFontSize());
			 int bx4 = (int)(bx / b.getFontSize());
			 int ay4 = (int)(atopy / a.getFontSize());
			 int by4 = (int)(btopy / b.getFontSize());
			if (ax4 < bx4)
				return 1;
			else if (ax4 > bx4)
				return -1;
			else if (ay4 < by4)
				return -1;
			else if (ay4 > by4)
				return 1;
			else
				return 0;
		}
	}
	
	/**
	 * 向き、行（上下）、横位置の順で比較
	 */
	public int compare00(TextPosition a, TextPosition b) {
		// 最初に向きで見る
		if (a.getDir() < b.getDir())
			return -1;
		else if (a.getDir() > b.getDir())
			return 1;
		// 上下で見る
		float ax = a.getXDirAdj();
		float bx = b.getXDirAdj();
		float ay = a.getYDirAdj();
		float by = b.getYDirAdj();
		float atopy = ay - a.getHeightDir();
		float btopy = by - b.getHeightDir();
		// 微少な差、または高さが重なるなら同じ行とみなす
		// Two glyphs are treated as one line when the baselines differ by under 0.1 or either
		// baseline lies within the other's height span.
		if (Math.abs(ay - by) < 0.1
				|| (by >= atopy && by <= ay)
				|| (ay >= btopy && ay <= by)) {
			// 横で決着
			if (ax < bx)
				return -1;
			else if (ax > bx)
				return 1;
			else
				return 0;
		}
		// 縦判定
		else if (ay < by)
			return -1;
		else
			return 1;
	}
		
	/**
	 * パートごとの上端Y座標
	 */
	private static final int[] PART_TOPY = { 25, 141, 257, 373, 487 };
	
	/**
	 * パートのインデクス（縦）を得る
	 * @return 0..PART_TOPY.length
	 */
	public static int getYPart(float y) {
		// The result is the index of the first boundary greater than y. For example, y 100 gives 1
		// (25 ≤ 100 < 141), y below 25 gives 0, and y of 487 or more gives 5.
		for (int i=0; i<PART_TOPY.length; i++)
			if (y < PART_TOPY[i])
				return i;
		return PART_TOPY.length;
	}
	
	/**
	 * パートインデクスからパート内の上枠からのオフセット
	 */
	public static int getYTopMargin(int part, float y) {
		// part must be 1 to 5 as returned by getYPart; a part of 0 would index -1 and throw. For
		// example, part 2 with y 150.7 gives (int)(9.7) = 9.
		return (int)(y - PART_TOPY[part - 1]);
	}	
}

/*
 * Saves page images, splitting or renaming some of them by a fixed table keyed on output file
 * name. write looks up the file name: a name not in the table is written unchanged, a one-entry
 * table row saves the image under that entry's name, and a longer row cuts the image into
 * equal-width vertical strips, one output file per listed name. main reads the command-line
 * arguments and passes them to the inherited convert.
 */
package zephyr.obunsha.petitroyal;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

import zephyr.util.PDF2Jpeg;

/**
 * 「プチロイヤル」用 PDF2Jpeg
 *
 */
public class PrefacePDF2Jpeg extends PDF2Jpeg {
	
	/** 固有ファイル名とイメージ分割指定表 */
	private static final HashMap<String, String[]> DIV_MAP = new HashMap<String, String[]>();
	static {
		// Each key is a file name that write can receive. The value lists the output names from
		// left to right: one name means a rename, two or more mean a split into that many strips.
		DIV_MAP.put("preface-1.jpg", new String[] {"preface-1.jpg"});
		DIV_MAP.put("preface-2.jpg", new String[] {"preface-2.jpg", "usage-1.jpg"});
		DIV_MAP.put("preface-3.jpg", new String[] {"usage-2.jpg", "usage-3.jpg"});
		DIV_MAP.put("preface-4.jpg", new String[] {"usage-4.jpg"});
	}

	/**
	 * 画像を出力
	 * （固有のルールによりイメージを分割/保存）
	 * @param image 画像
	 * @param file 出力ファイル名
	 */
	protected void write(BufferedImage image, String outFormat, File file) throws Exception {
		
		final String fname = file.getName();
		
		String[] dmap = DIV_MAP.get(fname);
		
		if (dmap == null) {
			// no convert
			ImageIO.write(image, OUTPUT_TYPE, file);
			// File names are printed on one line, separated by spaces, as progress output.
			System.out.print(file.getName() + " ");
		}
		else if (dmap.length == 1) {
			// no convert (rename only)
			ImageIO.write(image, OUTPUT_TYPE, new File(file.getParentFile(), dmap[0]));	
			System.out.print(dmap[0] + " ");
		}
		else if (dmap.length > 1) {
			// to parts
			int seg_w = image.getWidth() / dmap.length;
			for (int i=0, w; i<dmap.length; i++) {
				w = seg_w;
				if (i*seg_w + w > image.getWidth())
					w = image.getWidth() - i*seg_w;
				// Each strip takes the full image height, starts at i*seg_w, and is passed through
				// trim before it is saved under dmap[i] in the same directory.
				ImageIO.write(
					trim(image.getSubimage(i*seg_w, 0, w, image.getHeight())), 
					OUTPUT_TYPE, 
					new File(file.getParentFile(), dmap[i])
				);
				System.out.print(dmap[i] + " ");
			}
		}
	}
	
	/**
	 * main
	 */
	public static void main(String[] args) throws Exception {
		
		// PDFのパス, 出力ディレクトリ, 画像のDPI
		// そしてページ指定
		
		if (args.length < 2) {
			System.err.println("Usage: java PrefacePDF2Jpeg sample.pdf outDir [dpi] [startIdx] [outputPrefix]");
			return;
		}
		
		String path = args[0];
		String outDir = args[1];
		// When arguments are omitted, dpi defaults to 200, startIdx to -1 and outputPrefix to
		// null, and these values are handed to convert as they are.
		int dpi  = (args.length > 2) ? Integer.parseInt(args[2]) : 200;
		int startIdx = (args.length > 3) ? Integer.parseInt(args[3]) : -1;
		String outputPrefix = (args.length > 4) ? args[4] : null;
		new PrefacePDF2Jpeg().convert(path, outDir, outputPrefix, startIdx, dpi);
	}
}

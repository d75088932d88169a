/*
 * Renders pages as black-and-white BMP files, with no name prefix unless one is given, and trims
 * with a tolerance: a row or column counts as white while its non-white pixels stay at or under
 * whiteRatio of its length. The margin and the ratio come from the system properties "margin"
 * (default 20) and "whiteRatio" (default 0.01).
 */
package zephyr.util;

import java.awt.image.BufferedImage;

import org.apache.pdfbox.rendering.ImageType;

/**
 *  PDFを白黒BMPに変換する
 */
public class PDF2MonoBMP extends PDF2Jpeg {
	PDF2MonoBMP()
	{
		super(ImageType.BINARY, ".bmp", "bmp", false);
		TRIM_MARGIN = Integer.parseInt(System.getProperty("margin", "20"));
	}

	private final double WHITE_RATIO = Double.parseDouble(System.getProperty("whiteRatio", "0.01"));
	
	// 白でない画素を数え、この数が上限以下なら白とみなす
	@Override
	protected boolean isWhiteHorizon(BufferedImage image, int top)
	{
		int width = image.getWidth();
		int ng=0;
		// Example: width 1000 and ratio 0.01 give ngMax 10, so a row with up to 10 dark specks
		// still counts as white; below 100 pixels, ngMax is 0.
		int ngMax=(int)(WHITE_RATIO * width);
		for(int left=0;left < width; left++) {
			if (image.getRGB(left, top) != WHITE) {
				if(++ng > ngMax) {
					return false;
				}
			}
		}
		return true;
	}
	// 白でない画素を数え、この数が上限以下なら白とみなす
	@Override
	protected boolean isWhiteVertical(BufferedImage image, int left)
	{
		int height = image.getHeight();
		int ng = 0;
		int ngMax = (int)(WHITE_RATIO * height);
		for(int top=0; top < height; top++) {
			if (image.getRGB(left, top) != WHITE) {
				if(++ng > ngMax) {
					return false;
				}
			}
		}
		return true;
	}

	public static void main(String[] args) throws Exception{
		if (args.length < 2){
			System.err.println("Usage: java PDF2MonoBMP sample.pdf outDir [dpi] [startPage] [endPage] [prefix] [startIdx]");
			return;
		}
		
		String pdfPath = args[0];
		String outDir = args[1];
        int dpi = (args.length > 2) ? Integer.parseInt(args[2]) : 200;
        int startPage = (args.length > 3) ? Integer.parseInt(args[3]) : 1;
        int endPage = (args.length > 4) ? Integer.parseInt(args[4]) : Integer.MAX_VALUE;
        // The literal "null" also means no prefix, which convert turns into an empty string.
        String prefix = (args.length > 5 && !args[5].equals("null")) ? args[5] : null;
        // Files are numbered from 1 by default.
        int startIdx = (args.length > 6) ? Integer.parseInt(args[6]) : 1;
        new PDF2MonoBMP().convert(pdfPath, outDir, prefix, startIdx, dpi, startPage, endPage);
	}
}

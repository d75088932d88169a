/*
 * Cuts each trimmed page into two BMP files, "a" for the left part and "b" for the right. write
 * finds the darkest row in the top fifth of the image and the darkest column within 50 pixels of
 * the middle. It then drops everything above that row and cuts both halves away from that column,
 * each by dropLineDot pixels. The dpi given to the constructor turns the one-millimetre gap into
 * pixels, so main passes the same value it renders with.
 */
package zephyr.util;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 *  PDFを白黒BMPに変換する
 *  その際に、ページを左右二つに分けて出力する
 */
public class PDF2MonoBMPDual extends PDF2MonoBMP {
	final private static int DROP_LINE_WIDTH = 1;	// mm
	final private int dpi;
	final private int dropLineDot;

	PDF2MonoBMPDual(int dpi)
	{
		this.dpi = dpi;
		// Needs dpi to be assigned first; at 200 dpi, 1 mm gives (int)(200/25.4) = 7 pixels.
		dropLineDot = mm2dot(DROP_LINE_WIDTH);
	}
	private int mm2dot(int mm)
	{
		return (int)((mm*dpi)/25.4);
	}
	
	private int verticalBlackNum(BufferedImage image, int left)
	{
		int height=image.getHeight();
		int ng=0;
		for(int top=0; top < height; top++) {
			if (image.getRGB(left, top) != WHITE) {
				ng++;
			}
		}
		return ng;
	}
	// 中心線の推定のため
	final private static int HALF_FIND_SPAN = 50;
	private int findVerticalLine(BufferedImage image)
	{
		int mid=image.getWidth()/2;
		int max=0;
		int x=-1;
		// A width of 1000 scans columns 450 to 549; on a tie the leftmost column is kept.
		int start=Integer.max(0, mid-HALF_FIND_SPAN);
		int end=Integer.min(mid+HALF_FIND_SPAN, image.getWidth());
		for(int left=start ; left < end ; left++) {
			int n=verticalBlackNum(image, left);
			if (n > max) {
				max = n;
				x = left;
			}
		}
		// x stays -1 only when no column scanned has a non-white pixel.
		if (x>=0) {
			return x;
		}
		return mid;
	}

	
	private int horizontalBlackNum(BufferedImage image, int h)
	{
		int width=image.getWidth();
		int ng=0;
		for(int left=0; left < width; left++) {
			if (image.getRGB(left, h) != WHITE) {
				ng++;
			}
		}
		return ng;
	}
	/**
	 * Picks the darkest of the first height/5 rows, keeping the earliest on ties. If they are all
	 * white, it returns 0.
	 */
	private int findHorizontalLine(BufferedImage image)
	{
		int max=0;
		int y=0;
		int end=image.getHeight()/5;
		for(int top=0 ; top < end ; top++) {
			int n=horizontalBlackNum(image, top);
			if (n > max) {
				max = n;
				y = top;
			}
		}
		return y;
	}

	@Override
	protected void write(BufferedImage image, String outFormat, File outFile)
	throws Exception
	{
		// convert has already trimmed the image, so the row and the column are found within the
		// trimmed area.
		int top = findHorizontalLine(image) + dropLineDot;
		int height = image.getHeight() - top;
		int c = findVerticalLine(image);
		// 中央の線を避けるためにdropLineDot分だけ離す
		int leftEnd = c - dropLineDot;
		int rightStart = c + dropLineDot;
		
		// The left part keeps columns 0 to leftEnd-1, and both parts keep rows from top down to
		// the bottom edge.
		BufferedImage a = image.getSubimage( 0, top,
			leftEnd, height);
		// Example: p1.bmp becomes p1a.bmp here and p1b.bmp below.
		File outFileA = new File(outFile.getAbsolutePath().replace(".bmp", "a.bmp"));
		ImageIO.write(a, outFormat, outFileA);
		System.out.print(outFileA.getName()+" ");
		
		BufferedImage b = image.getSubimage(rightStart, top,
			image.getWidth()-rightStart, height);
		File outFileB = new File(outFile.getAbsolutePath().replace(".bmp", "b.bmp"));
		ImageIO.write(b, outFormat, outFileB);
		System.out.print(outFileB.getName()+" ");
	}

	public static void main(String[] args) throws Exception{
		if (args.length < 2){
			System.err.println("Usage: java PDF2MonoBMPDual sample.pdf outDir [dpi] [startPage] [endPage] [prefix] [startIdx]");
			return;
		}
		
		String pdfPath = args[0];
		String outDir = args[1];
        int dpi = (args.length > 2) ? Integer.parseInt(args[2]) : 200;
        int startPage = (args.length > 3) ? Integer.parseInt(args[3]) : 1;
        int endPage = (args.length > 4) ? Integer.parseInt(args[4]) : Integer.MAX_VALUE;
        String prefix = (args.length > 5 && !args[5].equals("null")) ? args[5] : null;
        int startIdx = (args.length > 6) ? Integer.parseInt(args[6]) : 1;
        new PDF2MonoBMPDual(dpi).convert(pdfPath, outDir, prefix, startIdx, dpi, startPage, endPage);
	}


}

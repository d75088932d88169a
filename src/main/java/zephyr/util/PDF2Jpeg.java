/*
 * Renders PDF pages to images with PDFBox, trims white borders, and writes one file per page.
 * convert takes each page through render, trim and write in that order. Subclasses pass the image
 * type, file suffix, format and prefix rule to the protected constructor, and may override write
 * and the two whiteness tests that trim uses. TRIM_MARGIN is read as each page is trimmed, so a
 * subclass may set it after super().
 */
package zephyr.util;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PDF2Jpeg {
	protected int TRIM_MARGIN = 10;
	
	private final ImageType IMAGE_TYPE;
	private final String FILE_POSTFIX;
	protected final String OUTPUT_TYPE;
	private final boolean ADD_FILENAME_PREFIX;
	
	protected PDF2Jpeg()
	{
		IMAGE_TYPE = ImageType.RGB;
		FILE_POSTFIX = ".jpg";
		OUTPUT_TYPE = "jpeg";
		ADD_FILENAME_PREFIX = true;
	}

	protected PDF2Jpeg(ImageType iType, String fPost, String oType, boolean addFilePrefix)
	{
		IMAGE_TYPE = iType;
		FILE_POSTFIX = fPost;
		OUTPUT_TYPE = oType;
		ADD_FILENAME_PREFIX = addFilePrefix;
		// カラーマネジメントにKCMSを使う
		System.setProperty("sun.java2d.cmm",
			"sun.java2d.cmm.kcms.KcmsServiceProvider");
	}
	
	// 白(0xFFFFFFFF)のRGB値
	protected final static int WHITE = -1;

	/**
	 * startPage and endPage are 1-based and inclusive; j is the number put in the file name,
	 * starting at startIdx and rising by one per page.
	 */
	protected void convert(String pdfPath, String outDir, String prefix, int startIdx, int dpi, int startPage, int endPage) throws Exception{
        File in = new File(pdfPath);
        if ( !in.exists() ){
        	System.err.println(pdfPath+" がありません");
        	return;
        }
        
        if (ADD_FILENAME_PREFIX) {
            if (prefix == null){
                String      fileName = in.getName();
                // Drops the last four characters, so "book.pdf" gives "book".
                prefix = fileName.substring(0, fileName.length()-4);
            }
        } else {
        	if (prefix==null) prefix="";
        }
        File dir = new File(outDir);
        if ( !dir.exists() ){
            dir.mkdirs();
        }
        System.out.println(pdfPath+" 変換開始");
        PDDocument document = PDDocument.load(in);
        try {
            PDFRenderer renderer = new PDFRenderer(document);
            int j = startIdx;
            // i is 0-based, so startPage=3 and endPage=5 give i = 2, 3, 4, which are pages 3 to 5.
            for (int i = startPage-1; i< document.getNumberOfPages(); i++, j++){
            	if (i >= endPage) break;
                BufferedImage image = renderer.renderImageWithDPI(i, dpi, IMAGE_TYPE);
                String jpgFile;
                // Only a negative startIdx on a one-page document leaves out the number; with
                // several pages and startIdx -1 the names run "book-1.jpg", "book0.jpg" and so on.
                if (startIdx<0 && document.getNumberOfPages()<=1) {
                	jpgFile = prefix + FILE_POSTFIX;
                } else {
                	jpgFile = prefix + j + FILE_POSTFIX;
                }
                File outFile = new File(dir, jpgFile);
                write(trim(image, TRIM_MARGIN), OUTPUT_TYPE, outFile);
            }
        } finally {
            document.close();
        }
        // Ends the line of file names that write prints without newlines.
        System.out.println();
        System.out.println(pdfPath+" 変換終了");
    }
	
	protected void write(BufferedImage image, String outFormat, File outFile) 
	throws Exception
	{
		// Writes in OUTPUT_TYPE, then prints the file name on the current console line.
		ImageIO.write(image, OUTPUT_TYPE, outFile);
		System.out.print(outFile.getName()+" ");
	}
	
	protected void convert(String pdfPath, String outDir, String prefix, int startIdx, int dpi) throws Exception{
		// Covers every page from the first.
		convert(pdfPath, outDir, prefix, startIdx, dpi, 1, Integer.MAX_VALUE);
	}
	
	/**
	 * Scans inward from each edge to the first row or column with content, widens by margin, and
	 * clamps to the image. right and bottom are exclusive ends. An image with no content row or
	 * no content column, such as a blank page, is returned whole.
	 */
	public BufferedImage trim(BufferedImage image, int margin)
	{
		int left, right;
		int top, bottom;
		int width = image.getWidth();
		int height = image.getHeight();
		
		for(top=0; top<height ; top++) {
			if (isWhiteHorizon(image, top) == false) {
				// Example: first content row 5 with margin 10 gives -5, clamped to 0.
				top -= margin;
				if (top < 0) top = 0;
				break;
			}
		}
		if (top == height) return image;
		for(bottom=height-1; bottom>top ; bottom--) {
			if (isWhiteHorizon(image, bottom) == false) {
				// The plus one makes bottom exclusive: last content row 90, margin 10 and height
				// 100 give 101, clamped to 100.
				bottom += margin + 1;
				if (bottom > height) bottom = height;
				break;
			}
		}
		for(left=0; left<width ; left++) {
			if (isWhiteVertical(image, left) == false) {
				left -= margin;
				if (left < 0) left = 0;
				break;
			}
		}
		if (left == width) return image;
		for(right=width-1; right>left ; right--) {
			if (isWhiteVertical(image, right) == false) {
				right += margin + 1;
				if (right > width) right = width;
				break;
			}
		}
		return image.getSubimage(left, top, right-left, bottom-top);
	}
	public BufferedImage trim(BufferedImage image)
	{
		return trim(image, TRIM_MARGIN);
	}
	
	// 全部白のときtrue
	protected boolean isWhiteHorizon(BufferedImage image, int top)
	{
		int width = image.getWidth();
		for(int left=0;left < width; left++) {
			// getRGB returns ARGB, and WHITE (-1) is opaque 0xFFFFFFFF, so any other colour or any
			// transparency counts as content.
			if (image.getRGB(left, top) != WHITE) {
				return false;
			}
		}
		return true;
	}
	// 全部白のときtrue
	protected boolean isWhiteVertical(BufferedImage image, int left)
	{
		int height = image.getHeight();
		for(int top=0; top < height; top++) {
			if (image.getRGB(left, top) != WHITE) {
				return false;
			}
		}
		return true;
	}

	public static void main(String[] args) throws Exception{
		if (args.length < 2){
			System.err.println("Usage: java PDF2Jpeg sample.pdf outDir [dpi] [startIdx] [outputPrefix]");
			return;
		}
		
		String pdfPath = args[0];
		String outDir = args[1];
        // Defaults are 200 dpi, startIdx -1 so a one-page PDF gets a name without a number, and a
        // prefix taken from the PDF's file name.
        int dpi = (args.length > 2) ? Integer.parseInt(args[2]) : 200;
        int startIdx = (args.length > 3) ? Integer.parseInt(args[3]) : -1;
        String prefix = (args.length > 4) ? args[4] : null;
        new PDF2Jpeg().convert(pdfPath, outDir, prefix, startIdx, dpi);
	}
}

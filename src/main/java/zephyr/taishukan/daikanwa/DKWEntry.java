/*
 * Holds one entry: the page it appears on and its hex UCS code points, set once by the
 * constructor.
 */
package zephyr.taishukan.daikanwa;

import java.util.List;

/**
 * 親字一件：掲載ページとUCS（16進）のリスト
 */
public class DKWEntry {
	final String page;
	final List<String> ucsList;

	DKWEntry(String page, List<String> ucsList)
	{
		this.page = page;
		this.ucsList = ucsList;
	}
}

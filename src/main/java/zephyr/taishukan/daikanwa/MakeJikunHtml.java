/*
 * Prints an HTML page to stdout for checking readings: one paragraph for each reading in
 * jikun2dkwMap, followed by the characters of each entry it lists. Both maps are inherited and
 * filled by load(args), which main calls first.
 */
package zephyr.taishukan.daikanwa;

import java.util.LinkedList;

public class MakeJikunHtml extends MakeDKWHtml {
	private void outputJikunForCheck()
	{
		System.out.println("<html>");
		System.out.println("<style type=\"text/css\">");
		System.out.println("body { font-size: 9pt; font-family:'花園明朝A','花園明朝B'; }");
		System.out.println("p { margin: 0em 0em; }");
		System.out.println("</style>");
		System.out.println("</head><body>");
		
		LinkedList<DKWEntry> dkwList = new LinkedList<>();
		for(String jikun : jikun2dkwMap.keySet()) {
			dkwList.clear();
			for(String dkwNo : jikun2dkwMap.getList(jikun)) {
				DKWEntry dkwe = dkwMap.get(dkwNo);
				// An entry number missing from dkwMap ends the whole run with status 1.
				if (dkwe == null) {
					System.err.println("字訓：DKWNO不正："+dkwNo);
					System.exit(1);
				}
				dkwList.add(dkwe);
			}
			StringBuilder sb = new StringBuilder();
			// Full-width parentheses and bar become ASCII, and an ideographic space separates the
			// reading from the characters.
			sb.append("<p>")
				.append(jikun.replace("（","(").replace("）",")").replace("｜", "|"))
				.append("　");
			for(DKWEntry dkwe : dkwList) {
				if (dkwe.ucsList.size() > 0) {
					for(String ucsStr : dkwe.ucsList) {
						// ucsStr is used as hex, e.g. "4E00" becomes &#x4E00;.
						sb.append("&#x").append(ucsStr).append(";");
					}
					sb.append(" ");
				} else {
					// ■ marks an entry that has no code points.
					sb.append("■ ");
				}
			}
			sb.append("</p>");
			System.out.println(sb.toString());
		}
		
		System.out.println("</body></html>");
	}
	public static void main(String[] args) throws Exception
	{
		MakeJikunHtml me = new MakeJikunHtml();
		me.load(args);
		me.outputJikunForCheck();
	}
}

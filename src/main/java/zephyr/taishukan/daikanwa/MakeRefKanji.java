/*
 * After load(args), prints one line per entry of dkwMap, giving the entry number and its page, in
 * the map's iteration order.
 */
package zephyr.taishukan.daikanwa;

import java.util.Map;

public class MakeRefKanji extends MakeDKWHtml {
	private void outputRefs(DKWWords dkwWords)
	{
		for(Map.Entry<String, DKWEntry> me : dkwMap.entrySet()) {
			String dkwno = me.getKey();
			DKWEntry dkwe = me.getValue();
			System.out.printf("%s %s\n", dkwno, dkwe.page);
		}
	}
	public static void main(String[] args) throws Exception
	{
		MakeRefKanji me = new MakeRefKanji();
		DKWWords dkwWords = me.load(args);
		me.outputRefs(dkwWords);
	}
}

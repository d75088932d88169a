/*
 * Reads cross-references between dictionary entries from the UTF-8 file ref.txt in the working
 * directory, and the package-private constructor loads it at once. Each line that starts with "D"
 * gives a forward map from its first field to tag and target pairs. Each target also gets a
 * reverse entry from the tag to the key of the line that refers to it. Targets pass through
 * MakeDKWHtml.no2dkwno, so both maps use the same key form, and tag2txt returns null for a tag not
 * in the table.
 */
package zephyr.taishukan.daikanwa;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import zephyr.util.MultiLinkedHashMap;

/*
 * 参照情報
 * refMap  D000001にD000002があるよ
 * beRefedMap  D000002からD000001が参照されているよ
 */
public class KanjiRefs {
	/**
	 * Keyed by the first field of a ref.txt line; a later line with the same key replaces the
	 * earlier inner map.
	 */
	private final HashMap<String, MultiLinkedHashMap<String, String>> refMap = new HashMap<>();
	private final HashMap<String, MultiLinkedHashMap<String, String>> beRefedMap = new HashMap<>();
	private static final HashMap<String, String> tag2txtMap = new HashMap<>();

	static {
		tag2txtMap.put("g", "の誤字");
		tag2txtMap.put("g2", "の誤");
		tag2txtMap.put("g3", "に誤り通ず");
		tag2txtMap.put("g4", "の誤であらう");
		tag2txtMap.put("k", "の訛（譌）字");
		tag2txtMap.put("h", "の本字");
		tag2txtMap.put("s", "の正字");
		tag2txtMap.put("o", "の古字");
		tag2txtMap.put("o2", "の古字奇字");
		tag2txtMap.put("O", "の古文");
		tag2txtMap.put("=", "に同じ");
		tag2txtMap.put("=2", "に同字");
		tag2txtMap.put("x", "は別字");
		tag2txtMap.put("x2", "は異字");
		tag2txtMap.put("x3", "は元来別字");
		tag2txtMap.put("x4", "とは別");
		tag2txtMap.put("u", "義未詳");
		tag2txtMap.put("u2", "音未詳");
		tag2txtMap.put("U", "音義未詳");
		tag2txtMap.put("t", "の篆字");
		tag2txtMap.put("r", "の略字");
		tag2txtMap.put("r2", "の略字として俗用する");
		tag2txtMap.put("c", "の籀文");
		tag2txtMap.put("c2", "籀文は～に作る");
		tag2txtMap.put("c3", "の籒文の誤字");
		tag2txtMap.put("z", "の俗字");
		tag2txtMap.put("d", "の闕字");
		tag2txtMap.put("p", "に仮借す");
		tag2txtMap.put(">", "を見よ");
		tag2txtMap.put("B", "の別体");
		tag2txtMap.put("S", "の草体");
		tag2txtMap.put("S2", "の草書体");
		tag2txtMap.put("H", "の変体");
		tag2txtMap.put("K", "に混用す");
		tag2txtMap.put("K2", "の旧称");
		tag2txtMap.put("T", "に通ず");
		tag2txtMap.put("M", "に作る");
		tag2txtMap.put("X", "の対");
		tag2txtMap.put("E", "の誤用");
		tag2txtMap.put("Z", "俗に～の字を用ひる");
		tag2txtMap.put("ZZ", "俗に～の字に用ひる");
		tag2txtMap.put("Z3", "俗に～の略字として用ひる");
		tag2txtMap.put("Z4", "俗に～に通用する");
		tag2txtMap.put("C", "に作るのが正しい");
		tag2txtMap.put("C2", "の壊形であらう");
		tag2txtMap.put("C3", "と字形一致するが、其の意味は異なる");
		tag2txtMap.put("C4", "誤って～の意に用ひられる");
		tag2txtMap.put("C5", "と字形酷似し");
		tag2txtMap.put("C6", "等と略々同じに用ひる");
		tag2txtMap.put("C7", "に仮り用ひる");
		tag2txtMap.put("C8", "正しくは～に書く");
		tag2txtMap.put("*", "国字");
		tag2txtMap.put("$", "その他");
	}

	KanjiRefs() throws Exception
	{
		load("ref.txt");
	}
	
	public static String tag2txt(String tag)
	{
		return tag2txtMap.get(tag);
	}

	private void load(String path) throws Exception
	{
		FileInputStream fin = new FileInputStream(new File(path));
		BufferedReader br = new BufferedReader(new InputStreamReader(fin, "UTF-8"));

		String s;
		while((s = br.readLine()) != null) {
			s = s.trim();
			if (s.startsWith("D") == false) {
				continue;
			}
			// Field 0 is the referring key and field 1 is never read; tags start at index 2, so a
			// line needs at least three fields.
			String a[] = s.split(" +");
			if (a.length <= 2) {
				continue;
			}
			MultiLinkedHashMap<String,String> refMap1 = new MultiLinkedHashMap<>();
			final String dkwnoKanji = a[0];
			refMap.put(dkwnoKanji, refMap1);
			// A tag with a target advances i by 2, and a tag without one by 1 (i-- then i+=2).
			// Example: "D1 x = 5 u > 9" reads "=" with 5, then "u" alone, then ">" with 9.
			for (int i=2 ; i<a.length ; ) {
				String tag = a[i];
				switch(tag) {
				// "@" is skipped and goes into neither map.
				case "@": // 参照先を伴わないタグ
					i--;
					break;
				case "u": // u 義未詳, u2 音未詳, U 音義未詳
				case "u2":
				case "U":
				case "*": // 国字
					// Passed with null as its target and left out of beRefedMap.
					refMap1.put(tag, null);
					i--;
					break;
				default:
					if (i+1<a.length) {
						// An unknown tag is reported but still stored.
						if (tag2txtMap.containsKey(tag) == false) {
							System.err.println("参照タグ異状："+dkwnoKanji+" "+tag);
						}
						String dkwno = MakeDKWHtml.no2dkwno(a[i+1]);
						refMap1.putUniq(tag, dkwno);
						MultiLinkedHashMap<String,String> beRefedMap1 = beRefedMap.get(dkwno);
						if (beRefedMap1 == null){
							beRefedMap1 = new MultiLinkedHashMap<>();
							beRefedMap.put(dkwno, beRefedMap1);
						}
						beRefedMap1.putUniq(tag, dkwnoKanji);
					} else {
						// A last tag with no target is reported, and i+=2 then ends the loop.
						System.err.println("参照異状："+s);
					}
				}
				i+=2;
			}
		}

		br.close();
		
		System.err.println("load "+refMap.size()+" 漢字参照");

	}

	/**
	 * Both getters return null for a number that has no line or no incoming reference.
	 */
	MultiLinkedHashMap<String, String> getRefMap(String dkwno)
	{
		return refMap.get(dkwno);
	}
	MultiLinkedHashMap<String, String> getBeRefedMap(String dkwno)
	{
		return beRefedMap.get(dkwno);
	}
	
	public static void main(String[] args) throws Exception
	{
		new KanjiRefs();
	}
}

package zephyr.taishukan.daikanwa;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import zephyr.util.MultiLinkedHashMap;

/**
 * 大漢和の親字ファイルと字訓ファイルを読む
 */
public class MakeDKWHtml {
	/** 親字番号（D000001形式）から親字、ファイル順 */
	protected final LinkedHashMap<String, DKWEntry> dkwMap = new LinkedHashMap<>();
	/** 字訓から親字番号 */
	protected final MultiLinkedHashMap<String, String> jikun2dkwMap = new MultiLinkedHashMap<>();

	/**
	 * A dictionary number to "D" and six digits: "2" and "D000002" both give "D000002".
	 */
	static String no2dkwno(String no)
	{
		String n = no.startsWith("D") ? no.substring(1) : no;
		return String.format("D%6s", n).replace(' ', '0');
	}

	/**
	 * args[0]: entries, one a line "number page [ucs ...]".
	 * args[1], when given: readings, one a line "reading number [number ...]".
	 */
	DKWWords load(String[] args) throws Exception
	{
		for (String[] a : readLines(args[0])) {
			dkwMap.put(no2dkwno(a[0]), new DKWEntry(a[1], Arrays.asList(a).subList(2, a.length)));
		}
		if (args.length > 1) {
			for (String[] a : readLines(args[1])) {
				for (int i=1 ; i<a.length ; i++) {
					jikun2dkwMap.put(a[0], no2dkwno(a[i]));
				}
			}
		}
		return new DKWWords();
	}

	/**
	 * Splits each line on spaces as KanjiRefs does; lines of fewer than two fields are skipped.
	 */
	private static List<String[]> readLines(String path) throws Exception
	{
		List<String[]> lines = new ArrayList<>();
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path)), "UTF-8"));
		String s;
		while((s = br.readLine()) != null) {
			String a[] = s.trim().split(" +");
			if (a.length >= 2) {
				lines.add(a);
			}
		}
		br.close();
		return lines;
	}
}

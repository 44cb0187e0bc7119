/*
 * Parses two R.java sources, the checked-in one and the one aapt generates, into maps from
 * class.field to a normalized value. The test fails and lists every aapt entry whose value differs
 * from the checked-in file or is missing there. Entries that exist only in the checked-in file are
 * not checked.
 */
package com.talrino.client;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Every resource that res/ defines must keep the id that the given R.java names: aapt's R (target/aapt-gen)
 * is compared with the given one.
 */
public class RMatchesAaptTest {
	private static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");
	/**
	 * FIELD matches both int and int[] fields; DOTALL lets an array initializer span lines, and
	 * group 3 takes everything up to the semicolon.
	 */
	private static final Pattern FIELD = Pattern.compile("public static final int(\\[\\])? (\\w+)\\s*=\\s*([^;]+);", Pattern.DOTALL);

	private static Map<String, String> read(String path) throws Exception {
		String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		Map<String, String> values = new HashMap<String, String>();
		Matcher c = CLASS.matcher(text);
		List<int[]> starts = new ArrayList<int[]>();
		List<String> types = new ArrayList<String>();
		while (c.find()) {
			starts.add(new int[] { c.end() });
			types.add(c.group(1));
		}
		for (int i = 0; i < types.size(); i++) {
			// A class's fields run from the end of its header to the next class header, or to the
			// end of the file for the last class.
			int end = i + 1 < types.size() ? starts.get(i + 1)[0] : text.length();
			Matcher f = FIELD.matcher(text.substring(starts.get(i)[0], end));
			while (f.find()) {
				values.put(types.get(i) + "." + f.group(2), normalize(f.group(3)));
			}
		}
		return values;
	}

	private static String normalize(String value) {
		StringBuilder out = new StringBuilder();
		// Hex and decimal reduce to one decimal form and braces and spaces are dropped. So
		// {0x7f010000, 0x7f010001} and {2130771968,2130771969} both give 2130771968,2130771969,
		// and new int[0] gives an empty string.
		for (String part : value.replace("new int[0]", "").replaceAll("[{}\\s]", "").split(",")) {
			if (part.isEmpty()) {
				continue;
			}
			// Long.parseLong keeps ids above Integer.MAX_VALUE from overflowing.
			out.append(part.startsWith("0x") ? Long.parseLong(part.substring(2), 16) : Long.parseLong(part)).append(',');
		}
		return out.toString();
	}

	@Test
	public void everyDefinedResourceKeepsItsGivenId() throws Exception {
		Map<String, String> given = read("src/main/java/com/talrino/client/R.java");
		Map<String, String> aapt = read(System.getProperty("aapt.r.java", "target/aapt-gen/com/talrino/client/R.java"));
		List<String> mismatches = new ArrayList<String>();
		for (Map.Entry<String, String> e : aapt.entrySet()) {
			if (!e.getValue().equals(given.get(e.getKey()))) {
				mismatches.add(e.getKey() + " given=" + given.get(e.getKey()) + " aapt=" + e.getValue());
			}
		}
		assertTrue("mismatches: " + mismatches, mismatches.isEmpty());
	}
}

/*
 * Every test starts an example through run, which fails on a nonzero exit, then pulls labelled
 * numbers out of its output with last. interval checks that the last "CI = [" line has its lower
 * end first, and probability that a p value lies strictly between 0 and 1; one test instead reads
 * the file an example writes into a temporary folder.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command-line examples, each run as a user would: its own JVM, started in target/classes, two
 * levels below the folder holding TestCases.
 */
class ExamplesTest {

	/**
	 * Absolute because the child JVM runs in another working folder, where a relative class path
	 * would point elsewhere.
	 */
	static final File CLASSES = new File("target/classes").getAbsoluteFile();

	/** Runs an example's main in the folder and returns what it printed; it must end normally. */
	static String run(File folder, String example, String... args) throws Exception {
		List<String> command = new java.util.ArrayList<>(List.of(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", CLASSES.getPath(),
				"tests." + example));
		command.addAll(List.of(args));
		// Error output is merged in, so a failing example's stack trace shows in the assertion
		// message.
		Process p = new ProcessBuilder(command).directory(folder).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot stall on a full output pipe.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), out);
		return out;
	}

	/** The numbers of the last line that starts with the label, such as "CI = [0.1, 0.3]". */
	static double[] last(String out, String label) {
		String line = null;
		// \R matches any line break, so LF and CRLF output both split into lines.
		for (String l : out.split("\\R"))
			if (l.startsWith(label)) line = l.substring(label.length());
		assertTrue(line != null, "no line " + label + " in\n" + out);
		// Matches signed decimals with an optional exponent; after the label "CI = [" the rest
		// "0.1, 0.3]" gives {0.1, 0.3}.
		Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?(E-?\\d+)?").matcher(line);
		List<Double> numbers = new java.util.ArrayList<>();
		while (m.find()) numbers.add(Double.parseDouble(m.group()));
		return numbers.stream().mapToDouble(Double::doubleValue).toArray();
	}

	static void interval(String out) {
		double[] ci = last(out, "CI = [");
		assertTrue(ci[0] < ci[1], out);
	}

	static void probability(double p, String out) {
		assertTrue(p > 0 && p < 1, out);
	}

	@Test
	void fnmrOneSample() throws Exception {
		interval(run(CLASSES, "Ex2_6"));
	}

	@Test
	void fnmrLargeSampleRuleTakesACountOfExactlyTen() throws Exception {
		// 18 false non-matches and 10 matches in 28 attempts
		String out = run(CLASSES, "Ex2_10");
		assertTrue(out.contains("z-score = "), out);
	}

	@Test
	void exampleWithoutArgumentsPrintsItsUsage() throws Exception {
		String out = run(CLASSES, "Ex2_34");
		assertTrue(out.startsWith("Usage: Ex2_34") && !out.contains("NaN"), out);
	}

	@Test
	void fnmrTwoSamples() throws Exception {
		interval(run(CLASSES, "Ex2_14"));
	}

	@Test
	void fnmrThreeOrMore() throws Exception {
		String out = run(CLASSES, "Ex2_39");
		probability(last(out, "p-value = ")[0], out);
	}

	@Test
	void fmrOneSample() throws Exception {
		interval(run(CLASSES, "Ex3_1"));
	}

	@Test
	void fmrTwoSamples() throws Exception {
		interval(run(CLASSES, "Ex3_7"));
	}

	@Test
	void fmrThreeOrMore() throws Exception {
		String out = run(CLASSES, "Ex3_18");
		probability(last(out, "p = ")[0], out);
	}

	@Test
	void captureFileDrivers() throws Exception {
		// From target/classes, two levels up is the folder holding TestCases.
		String a = "../../TestCases/captures/a.txt", b = "../../TestCases/captures/b.txt";
		String out = run(CLASSES, "MainCIBS", a);
		double[] ci = last(out, "CI:");
		assertTrue(ci[0] < ci[1], out);
		out = run(CLASSES, "Main2IndLS", a, b);
		assertTrue(last(out, "z =")[0] < 0, out);
	}

	@Test
	void fteDataGenWritesItsFile(@TempDir File folder) throws Exception {
		// A fresh temporary folder, so FTE.scores is read only if this run wrote it; each row must
		// be 0s and 1s separated by single spaces.
		run(folder, "FTEDataGen");
		List<String> rows = Files.readAllLines(new File(folder, "FTE.scores").toPath());
		assertTrue(rows.size() > 0);
		for (String row : rows)
			assertTrue(row.trim().matches("[01]( [01])*"), row);
	}

}

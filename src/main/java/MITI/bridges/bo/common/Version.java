package MITI.bridges.bo.common;

/**
 * A dotted version string such as 14.3.2, compared part by part as numbers.
 * A missing part is lower than any present one, so the empty version is the lowest.
 */
public class Version implements Comparable<Version> {
	public static final Version V1430 = new Version("14.3.0");
	public static final Version V1432 = new Version("14.3.2");

	private final int[] parts;

	public Version(String s) {
		String[] tokens = s == null || s.trim().isEmpty() ? new String[0] : s.trim().split("\\.");
		parts = new int[tokens.length];
		for (int i = 0; i < tokens.length; i++) {
			// keep the leading digits of each part, e.g. "2-SP1" gives 2
			String digits = tokens[i].replaceFirst("^(\\d*).*$", "$1");
			parts[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
		}
	}

	@Override
	public int compareTo(Version other) {
		for (int i = 0; i < Math.min(parts.length, other.parts.length); i++) {
			if (parts[i] != other.parts[i])
				return Integer.compare(parts[i], other.parts[i]);
		}
		return Integer.compare(parts.length, other.parts.length);
	}
}

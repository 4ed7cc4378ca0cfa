// Stand-in for the host framework's logger (MITI.util.log), written from the bridge's calls.
package MITI.util.log;

public class MIRLogger {
	private static final MIRLogger LOGGER = new MIRLogger();

	public static MIRLogger getLogger() { return LOGGER; }

	/** Prints "severity text" to System.err (read at each call, so it can be redirected). */
	public void log(String severity, String text) {
		System.err.println(severity + " " + text);
	}
}

// Stand-in for the host framework's setup (MITI.bridges.mimb), written from the bridge's calls.
package MITI.bridges.mimb;

import java.io.File;

public class MIRSetup {
	private static final MIRSetup DEFAULT = new MIRSetup();

	public static MIRSetup getDefault() { return DEFAULT; }

	/** The directory named by java.io.tmpdir. */
	public File getTempDirectory() { return new File(System.getProperty("java.io.tmpdir")); }
}

// Stand-in for the host framework's join post-processing (MITI.BiBridgeLib), written from the bridge's calls.
package MITI.BiBridgeLib;

import MITI.sdk.MIRModel;

/** Stands in for host post-processing of joins whose result the bridge never reads back: a no-op. */
public class JoinProcessor {
	public JoinProcessor(MIRModel model) { }
	public void run() { }
}

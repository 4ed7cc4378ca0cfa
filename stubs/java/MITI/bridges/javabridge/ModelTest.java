// Stand-in for the host framework's test entry point (MITI.bridges.javabridge), written from the bridge's calls.
package MITI.bridges.javabridge;

import MITI.MIRException;

public interface ModelTest {
	boolean test(BridgeOptions options) throws MIRException;
}

// Stand-in for the host framework's browse entry point (MITI.bridges.javabridge), written from the bridge's calls.
package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRDirectoryStructureModel;

public interface Browse {
	MIRDirectoryStructureModel browse(String name, BridgeOptions options) throws MIRException;
}

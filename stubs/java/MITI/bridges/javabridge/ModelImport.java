// Stand-in for the host framework's import entry point (MITI.bridges.javabridge), written from the bridge's calls.
package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRStoreModel;

public interface ModelImport {
	MIRStoreModel run(BridgeOptions options) throws MIRException;
}

// Stand-in for the host framework's type library (MITI.bridges.bridgelib), written from the bridge's calls.
package MITI.bridges.bridgelib;

import MITI.sdk.MIRStoreModel;

public class MIRTypeLib {
	/** Stands in for host post-processing (merging equal types) the bridge never reads back: a no-op. */
	public static void factorizeTypes(MIRStoreModel model) { }
}

// Stand-in for the host framework's bridge base class (MITI.bridges.javabridge), written from the bridge's calls.
package MITI.bridges.javabridge;

import MITI.sdk.MIRMetadataOrigin;

public class JavaBridge {
	protected MIRMetadataOrigin generateMetadataOrigin() {
		return new MIRMetadataOrigin();
	}
}

// Stand-in for the host framework's data set attribute (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRDataAttribute extends MIRFeature {
	public MIRDataAttribute() { super(9); }
}

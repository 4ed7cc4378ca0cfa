// Stand-in for the host framework's table column attribute (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRAttribute extends MIRStructuralFeature {
	public MIRAttribute() { super(2); }
}

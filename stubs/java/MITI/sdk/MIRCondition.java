// Stand-in for the host framework's condition (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRCondition extends MIRFeature {
	public MIRCondition() { super(7); }
}

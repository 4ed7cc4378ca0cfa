// Stand-in for the host framework's alias feature (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRAliasFeature extends MIRFeature {
	public MIRAliasFeature() { super(29); }
}

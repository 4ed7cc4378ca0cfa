// Stand-in for the host framework's base type (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRBaseType extends MIRType {
	public MIRBaseType() { super(3); }
}

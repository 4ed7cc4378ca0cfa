// Stand-in for the host framework's user property type (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRPropertyType extends MIRElement {
	public MIRPropertyType() { super(25); }
}

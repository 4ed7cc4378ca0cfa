// Stand-in for the host framework's join group (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRJoinGroup extends MIRNamespaceElement {
	public MIRJoinGroup() { super(18); }
	public boolean containsJoin(MIRJoin join) { return refs("joins").contains(join); }
	public void addJoin(MIRJoin join) { refs("joins").add(join); }
}

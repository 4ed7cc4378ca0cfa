// Stand-in for the host framework's join (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

import java.util.List;

/** A classifier whose features are its conditions and which owns its join roles. */
public class MIRJoin extends MIRClassifier {
	public MIRJoin() { super(92); }
	public void addJoinRole(MIRJoinRole role) { add(role); }
	public List<MIRJoinRole> getJoinRoles() { return owned(MIRJoinRole.class); }
}

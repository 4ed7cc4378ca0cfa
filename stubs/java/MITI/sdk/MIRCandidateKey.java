// Stand-in for the host framework's candidate key (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRCandidateKey extends MIRElement {
	public MIRCandidateKey() { super(4); }
	public void setUniqueKey(boolean unique) { setAttribute("uniqueKey", unique); }
	public boolean containsAttribute(MIRAttribute a) { return refs("attributes").contains(a); }
	public void addAttribute(MIRAttribute a) { refs("attributes").add(a); }
}

// Stand-in for the host framework's join role (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRJoinRole extends MIRElement {
	public MIRJoinRole() { super(19); }
	public void setLeft(boolean left) { setAttribute("left", left); }
	public void addClassifier(MIRClassifier c) { setAttribute("classifier", c); }
	public MIRClassifier getClassifier() { return (MIRClassifier) getAttribute("classifier"); }
	public void setMultiplicity(String multiplicity) { setAttribute("multiplicity", multiplicity); }
}

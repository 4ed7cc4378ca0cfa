// Stand-in for the host framework's directory folder (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRFolder extends MIRElement {
	public MIRFolder() { super(17); }
	public void addFolderContentUniqueName(MIRElement content) { addUniqueName(content); }
	public MIRFolder getFolder() { return getOwner() instanceof MIRFolder ? (MIRFolder) getOwner() : null; }
}

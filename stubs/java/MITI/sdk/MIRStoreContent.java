// Stand-in for the host framework's directory store content (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRStoreContent extends MIRElement {
	public MIRStoreContent() { super(26); }
	public void setLastModificationTime(MIRDate date) { setAttribute("lastModificationTime", date); }
}

// Stand-in for the host framework's metadata origin (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRMetadataOrigin extends MIRElement {
	public MIRMetadataOrigin() { super(21); }
	public void setFormatName(String name) { setAttribute("formatName", name); }
	public void setFormatVersion(String version) { setAttribute("formatVersion", version); }
	public void setSource(String source) { setAttribute("source", source); }
	public void setProfileId(String id) { setAttribute("profileId", id); }
}

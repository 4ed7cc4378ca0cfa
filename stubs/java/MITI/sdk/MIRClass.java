// Stand-in for the host framework's class, i.e. a table (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRClass extends MIRClassifier {
	public MIRClass() { super(13); }
	public void setCppClassType(byte type) { setAttribute("cppClassType", type); }
	public void setCppPersistent(boolean persistent) { setAttribute("cppPersistent", persistent); }
	public void setDesignLevel(byte level) { setAttribute("designLevel", level); }
	public void setLineageOption(int option) { setAttribute("lineageOption", option); }
	public void addKey(MIRCandidateKey key) { add(key); }

	/** Marks an owned key as the primary one. */
	public void addPrimaryCandidateKey(MIRCandidateKey key) { key.setAttribute("primary", true); }

	public MIRCandidateKey getPrimaryCandidateKey() {
		for (MIRCandidateKey k : owned(MIRCandidateKey.class)) {
			if (Boolean.TRUE.equals(k.getAttribute("primary")))
				return k;
		}
		return null;
	}
}

// Stand-in for the host framework's store connection (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

/** Owns its connection packages (schemas). */
public class MIRStoreConnection extends MIRElement {
	public MIRStoreConnection() { super(216); }
	public void setConnection(String connection) { setAttribute("connection", connection); }
	public void setStoreType(byte type) { setAttribute("storeType", type); }
	public void addConnectionPackage(MIRConnectionPackage p) { add(p); }
	public MIRConnectionPackage getConnectionPackage(String name) { return byName(owned(MIRConnectionPackage.class), name); }
}

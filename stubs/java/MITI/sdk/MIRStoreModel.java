// Stand-in for the host framework's store model (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

/** Owns packages and store connections; types are kept apart and not printed. */
public class MIRStoreModel extends MIRModel {
	private final List<MIRType> types = new ArrayList<>();

	public MIRStoreModel() { super(27); }
	public void setStoreType(byte type) { setAttribute("storeType", type); }
	public void addDataPackage(MIRPackage p) { add(p); }
	public void addDesignPackage(MIRDesignPackage p) { add(p); }
	public void addDesignPackageUniqueName(MIRDesignPackage p) { addUniqueName(p); }
	public MIRDesignPackage getDesignPackage(String name) { return byName(getDesignPackages(), name); }
	public List<MIRDesignPackage> getDesignPackages() { return owned(MIRDesignPackage.class); }
	public void addStoreConnectionUniqueName(MIRStoreConnection c) { addUniqueName(c); }
	public MIRStoreConnection getStoreConnection(String name) { return byName(owned(MIRStoreConnection.class), name); }

	/** The OLAP schemas and other non-design packages it owns. */
	public List<MIRPackage> getDataPackages() {
		List<MIRPackage> list = owned(MIRPackage.class);
		list.removeAll(getDesignPackages());
		return list;
	}

	public void addType(MIRType type) {
		type.owner = this;
		types.add(type);
	}
}

// Stand-in for the host framework's classifier (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

import java.util.Iterator;
import java.util.List;

/** A namespace element owning features in order. */
public abstract class MIRClassifier extends MIRNamespaceElement {
	protected MIRClassifier(int elementType) {
		super(elementType);
	}

	public List<MIRFeature> getFeatures() { return owned(MIRFeature.class); }
	public Iterator<MIRFeature> getFeatureIterator() { return getFeatures().iterator(); }
	public int getFeatureCount() { return getFeatures().size(); }
	public MIRFeature getFeature(String name) { return byName(getFeatures(), name); }
	public void addFeature(MIRFeature f) { add(f); }
	public void addFeatureUniqueName(MIRFeature f) { addUniqueName(f); }
	public MIRClassifierMap getDestinationOfClassifierMap() { return (MIRClassifierMap) map; }
	public void setType(byte type) { setAttribute("type", type); }

	/** The connection package or OLAP schema importing or owning it, else null. */
	public MIRPackage getDataPackage() {
		if (dataPackage != null)
			return dataPackage;
		MIRElement o = getOwner();
		return o instanceof MIRPackage && !(o instanceof MIRDesignPackage) ? (MIRPackage) o : null;
	}
}

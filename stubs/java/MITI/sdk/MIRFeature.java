// Stand-in for the host framework's feature (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

/** A feature owned by a classifier; its types are the list attribute "type". */
public abstract class MIRFeature extends MIRElement {
	protected MIRFeature(int elementType) {
		super(elementType);
	}

	public void setPosition(short position) { setAttribute("position", position); }
	public void setLineageOption(int option) { setAttribute("lineageOption", option); }
	public void setOptional(boolean optional) { setAttribute("optional", optional); }
	public void addType(MIRType type) { refs("type").add(type); }
	public MIRFeatureMap getDestinationOfFeatureMap() { return (MIRFeatureMap) map; }

	public MIRClassifier getClassifier() {
		return getOwner() instanceof MIRClassifier ? (MIRClassifier) getOwner() : null;
	}
}

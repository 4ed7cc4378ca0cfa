// Stand-in for the host framework's namespace element (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

/** An element that lives in a package; the data package is the last non-design package importing it. */
public abstract class MIRNamespaceElement extends MIRElement {
	MIRPackage dataPackage;

	protected MIRNamespaceElement(int elementType) {
		super(elementType);
	}

	public MIRElement getNamespace() { return getOwner(); }
}

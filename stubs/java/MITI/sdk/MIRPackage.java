// Stand-in for the host framework's package (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Owns namespace elements and imports others (attribute "imports"). */
public abstract class MIRPackage extends MIRNamespaceElement {
	protected MIRPackage(int elementType) {
		super(elementType);
	}

	public void addNamespaceElement(MIRNamespaceElement e) { add(e); }
	public void addNamespaceElementUniqueName(MIRNamespaceElement e) { addUniqueName(e); }
	public List<MIRNamespaceElement> getImportedNamespaceElements() { return new ArrayList<>(refs("imports")); }

	public void addImportedNamespaceElementUniqueName(MIRNamespaceElement e) {
		uniqueName(refs("imports"), e);
		refs("imports").add(e);
		if (!(this instanceof MIRDesignPackage))
			e.dataPackage = this;
	}

	/** Owned, then imported namespace elements. */
	public Iterator<MIRNamespaceElement> getAllNamespaceElementIterator() {
		return allNamespaceElements().iterator();
	}

	public MIRNamespaceElement getNamespaceElement(String name) {
		return byName(allNamespaceElements(), name);
	}

	private List<MIRNamespaceElement> allNamespaceElements() {
		List<MIRNamespaceElement> all = owned(MIRNamespaceElement.class);
		all.addAll(refs("imports"));
		return all;
	}
}

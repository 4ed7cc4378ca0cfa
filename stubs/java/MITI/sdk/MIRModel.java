// Stand-in for the host framework's model (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

/** Root of a tree: paths of elements start below it. */
public abstract class MIRModel extends MIRElement {
	protected MIRModel(int elementType) { super(elementType); }
	public void addMetadataOrigin(MIRMetadataOrigin origin) { add(origin); }
}

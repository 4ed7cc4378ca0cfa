// Stand-in for the host framework's operation (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public abstract class MIROperation extends MIRNamespaceElement {
	protected MIROperation(int elementType) { super(elementType); }
}

// Stand-in for the host framework's structural feature (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public abstract class MIRStructuralFeature extends MIRFeature {
	protected MIRStructuralFeature(int elementType) { super(elementType); }
}

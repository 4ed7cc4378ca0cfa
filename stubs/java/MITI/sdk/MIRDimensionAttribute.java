// Stand-in for the host framework's dimension attribute (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRDimensionAttribute extends MIRStructuralFeature {
	public MIRDimensionAttribute() { super(14); }
	public void addDescriptiveDimensionAttribute(MIRDimensionAttribute a) { refs("descriptiveAttributes").add(a); }
}

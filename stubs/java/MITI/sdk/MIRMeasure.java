// Stand-in for the host framework's measure (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRMeasure extends MIRStructuralFeature {
	public MIRMeasure() { super(20); }
	public void setDefaultAggregation(byte aggregation) { setAttribute("defaultAggregation", aggregation); }
}

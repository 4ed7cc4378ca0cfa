// Stand-in for the host framework's dimension (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRDimension extends MIRClassifier {
	public MIRDimension() { super(87); }
}

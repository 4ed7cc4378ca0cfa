// Stand-in for the host framework's filter (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRFilter extends MIRClassifier {
	public MIRFilter() { super(16); }
}

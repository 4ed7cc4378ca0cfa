// Stand-in for the host framework's alias classifier (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRAliasClassifier extends MIRClassifier {
	public MIRAliasClassifier() { super(1); }
}

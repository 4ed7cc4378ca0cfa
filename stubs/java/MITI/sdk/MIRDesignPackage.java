// Stand-in for the host framework's design package (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRDesignPackage extends MIRPackage {
	public MIRDesignPackage() { super(12); }
	public void addDiagram(MIRClassDiagram diagram) { add(diagram); }
}

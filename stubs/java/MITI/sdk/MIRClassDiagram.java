// Stand-in for the host framework's class diagram (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRClassDiagram extends MIRElement {
	public MIRClassDiagram() { super(5); }
	public void addModelElement(MIRClassifier c) { refs("modelElements").add(c); }
}

// Stand-in for the host framework's prompt answer (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRPromptAnswer extends MIRFeature {
	public MIRPromptAnswer() { super(24); }
	public void setInitialValue(String value) { setAttribute("initialValue", value); }
}

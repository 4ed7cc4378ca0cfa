// Stand-in for the host framework's prompt (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRPrompt extends MIRClassifier {
	public MIRPrompt() { super(23); }
	public void setQuestion(String question) { setAttribute("question", question); }
	public void setMultipleSelection(boolean multiple) { setAttribute("multipleSelection", multiple); }
}

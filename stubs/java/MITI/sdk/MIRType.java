// Stand-in for the host framework's data type (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public abstract class MIRType extends MIRElement {
	protected MIRType(int elementType) { super(elementType); }
	public String getDataType() { return (String) getAttribute("dataType"); }
	public void setDataType(String dataType) { setAttribute("dataType", dataType); }
}

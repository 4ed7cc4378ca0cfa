// Stand-in for the host framework's derived type (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRDerivedType extends MIRType {
	public MIRDerivedType() { super(11); }
	public String getNativeLogicalDataType() { return (String) getAttribute("nativeLogicalDataType"); }
	public void setNativeLogicalDataType(String type) { setAttribute("nativeLogicalDataType", type); }
	public void setNativeDataType(String type) { setAttribute("nativeDataType", type); }
	public void addDerivedFromConcreteType(MIRBaseType type) { refs("derivedFrom").add(type); }
}

// Stand-in for the host framework's directory structure model (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRDirectoryStructureModel extends MIRModel {
	public MIRDirectoryStructureModel() { super(15); }
	public void setImportDate(MIRDate date) { setAttribute("importDate", date); }
	public void setType(byte type) { setAttribute("type", type); }
	public void addFolderContent(MIRFolder folder) { add(folder); }
}

// Stand-in for the host framework's data store version (MITI.bridges.datatypelib), written from the bridge's calls.
package MITI.bridges.datatypelib;

public class MIRDataStoreVersion {
	private final String name;
	private final int major;
	private final int minor;
	private final int release;

	public MIRDataStoreVersion(String name, int major, int minor, int release) {
		this.name = name;
		this.major = major;
		this.minor = minor;
		this.release = release;
	}

	public String getName() { return name; }
	public String toString() { return name + " " + major + "." + minor + "." + release; }
}

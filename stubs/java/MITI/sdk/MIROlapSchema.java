// Stand-in for the host framework's OLAP schema (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIROlapSchema extends MIRPackage {
	public MIROlapSchema() { super(22); }
}

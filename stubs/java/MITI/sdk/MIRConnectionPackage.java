// Stand-in for the host framework's connection package, i.e. a schema (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

public class MIRConnectionPackage extends MIRPackage {
	public MIRConnectionPackage() { super(8); }
}

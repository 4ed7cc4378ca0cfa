// Stand-in for the host framework's metadata origin profile ids (MITI.bridges.profiles), written from the bridge's calls.
package MITI.bridges.profiles;

public class ProfileIds {
	public static final String SAP_BUSINESSOBJECTS__REPOSITORY = "SAP_BUSINESSOBJECTS__REPOSITORY";
	public static final String SAP_BUSINESSOBJECTS__UNIVERSE = "SAP_BUSINESSOBJECTS__UNIVERSE";
}

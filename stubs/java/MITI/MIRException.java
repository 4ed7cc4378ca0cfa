// Stand-in for the host framework's bridge exception (MITI), written from the bridge's calls.
package MITI;

public class MIRException extends Exception {
	public MIRException(String message) { super(message); }
	public MIRException(String message, Throwable cause) { super(message, cause); }
}

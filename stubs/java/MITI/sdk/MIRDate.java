// Stand-in for the host framework's date value (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MIRDate {
	private final Date date;

	public MIRDate(Date date) { this.date = new Date(date.getTime()); }
	public static MIRDate getCurrentDate() { return new MIRDate(new Date()); }

	/** ISO local time, yyyy-MM-dd'T'HH:mm:ss. */
	public String toString() { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date); }
}

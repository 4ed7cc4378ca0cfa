// Stand-in for the host framework's date formatting (MITI.util), written from the bridge's calls.
package MITI.util;

import java.text.DateFormat;
import java.util.Date;

public class DateUtil {
	/** The date in the default locale's default date format. */
	public static String formatLocaleDate(long millis) {
		return DateFormat.getDateInstance().format(new Date(millis));
	}
}

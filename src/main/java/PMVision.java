import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEDebugLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PMVision {

    static public final String APP_NAME = "PMVision";
    static public final String APP_VERSION = "1.11";

    private static final String RELEASE_DATE = "Mon Jul 10 00:00:00 PDT 2000";

    private static final long DAY_IN_MILLIS = 86400000L;

    static public void main(String[] args) {
	// set default debugging level
	LEAppInfo.setFlag("-g", "20");
	// parse user command-line
	LEAppInfo.setFlags(args);
	// set info about application
	LEAppInfo.setAppName(APP_NAME);
	if (LEAppInfo.DemoMode())
	    LEAppInfo.setAppVersion(APP_VERSION + " - DEMO");
	else
	    LEAppInfo.setAppVersion(APP_VERSION);
	LEAppInfo.setIsApplet(false);
	// setup debug log file, going to file instead of System.out
	try {
	    // The log goes to debuglog.txt in the user app directory. If the writer cannot be opened,
	    // it falls back to System.out and logs the IOException there.
	    String filename = LEAppInfo.getUserAppDirPath("debuglog.txt");
	    File f = new File(filename);
	    LEDebug.initialize(new FileWriter(f));
	} catch (IOException ex) {
	    LEDebug.initialize(System.out);
	    LEDebug.getLog().logln(20, ex);
	}
	// print out log file header
	WriteLogHeader(LEDebug.getLog(), 20);

	// Now, check for expiration and start application
	try {
	    // Only versions containing "a" are checked for expiry; "1.11" has none, so the console
	    // starts directly.
	    if (PMVision.APP_VERSION.indexOf("a") == -1) {
		// version = *not alpha* so, no expiration
		// start Console
		LEConsole.Display();
	    } else {
		// version is alpha-release (poss beta) so, check expiration
		// First, calculate expiration date
		final SimpleDateFormat format = new SimpleDateFormat("EE MMM d HH:mm:ss zz yyyy");

		final Date releaseDate = format.parse(RELEASE_DATE);
		final Date currentDate = Calendar.getInstance().getTime();
		final long releaseTimeLong = releaseDate.getTime();
		final long currentTimeLong = currentDate.getTime();
		final long timeDifference = currentTimeLong - releaseTimeLong;

		// if within a day of release, just start - else show expire
		// message
		if (timeDifference < DAY_IN_MILLIS)
		    LEConsole.Display();
		else
		    new LEExpireFrame();
	    }
	}
	// catch exception and log to file
	catch (Exception ex) {
	    // Any startup exception, including a date parse failure, is logged, and neither window
	    // opens.
	    LEDebug.getLog().logln(20, ex);
	}
    }

    public static void WriteLogHeader(LEDebugLog out, int level) {
	out.logln(level, LEAppInfo.getAppTitle());
	out.log(level, "Started: ");
	out.loglnTime(level);
	out.log(level, "Build Date: ");
	out.logln(level, LEAppInfo.GetBuildDate());
	// A missing or non-numeric "-g" leaves 20 for the header. The levels are: 40 and up "Verbose",
	// 30 and up "Debug", 20 and up "Errors Only", below 20 "No Debugging".
	String flagVal = LEAppInfo.getFlag("-g");
	int debugLevel = 20;
	try {
	    int i = Integer.parseInt(flagVal);
	    debugLevel = i;
	} catch (Exception ex) {
	}
	// writing readable string instead of the number
	String levelStr = "No Debugging";
	if (debugLevel >= 40)
	    levelStr = "Verbose";
	else if (debugLevel >= 30)
	    levelStr = "Debug";
	else if (debugLevel >= 20)
	    levelStr = "Errors Only";
	else if (debugLevel >= 20)
	    levelStr = "Fatal Errors Only";
	out.log(level, "Debug Level: ");
	out.logln(level, levelStr);
	out.log(level, "Platform: ");
	out.logln(level, LEAppInfo.getPlatform());
	out.log(level, "Java: ");
	out.logln(level, LEAppInfo.getJavaInfo());
	out.logln(level);

    }
}

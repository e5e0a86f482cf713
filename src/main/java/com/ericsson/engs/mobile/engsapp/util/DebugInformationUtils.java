/*
 * Builds a plain-text crash report as one string. An optional throwable comes first, with its
 * stack trace and its direct cause. The report then adds the logged-in username, app build values,
 * device and display details, firmware version, and a dump of the device log. Sections are
 * separated by a pair of CRLF line breaks, and lines within a section by a single CRLF. If any
 * step throws, the failure is logged and the text built up to that point is still returned.
 */
package com.ericsson.engs.mobile.engsapp.util;

import android.os.Build;
import android.util.DisplayMetrics;

import com.ericsson.engs.mobile.engsapp.BuildConfig;
import com.ericsson.engs.mobile.engsapp.application.ENSSApplication;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility for building a crash report
 *
 */
public class DebugInformationUtils {

    /**
     * Ends a section; the section headers add their own "\n\n" after the title.
     */
    private static final String DOUBLE_LINE_SEP = "\r\n\r\n";

    private static final String SINGLE_LINE_SEP = "\r\n";

    private static final Logger LOGGER = LoggerFactory.getLogger(DebugInformationUtils.class);

    /**
     * Gets the report about List of Debug information regarding the system it is running on
     *
     * @return report information
     */
    public static String getDebugInformation() {
        // Passing null skips the exception section, so the report starts at the app and user
        // details.
        return getDebugInformation(null);
    }

    /**
     * Stack frames are each prefixed with a space and end with CRLF.
     */
    public static String getDebugInformation(final Throwable exception) {

        final StringBuilder myReport = new StringBuilder();

        try {
            if (exception != null) {
                myReport.append(exception);
                StackTraceElement stackTrackElement[] = exception.getStackTrace();

                myReport.append(DOUBLE_LINE_SEP);

                myReport.append("——— Stack trace ———\n\n");
                for (StackTraceElement element : stackTrackElement) {
                    myReport.append(" ");
                    myReport.append(element.toString());
                    myReport.append(SINGLE_LINE_SEP);
                }

                final Throwable cause = exception.getCause();

                // Only the immediate cause is reported; any causes nested deeper than that are
                // left out.
                if (cause != null) {
                    myReport.append(DOUBLE_LINE_SEP);

                    myReport.append("--------- Cause ---------\n\n");
                    myReport.append(cause.toString());

                    myReport.append(DOUBLE_LINE_SEP);

                    StackTraceElement causeStackTrackElement[] = cause.getStackTrace();

                    for (StackTraceElement element : causeStackTrackElement) {
                        myReport.append(" ");
                        myReport.append(element.toString());
                        myReport.append(SINGLE_LINE_SEP);
                    }

                }

                myReport.append(DOUBLE_LINE_SEP);
            }

            myReport.append("--------- App & User ---------\n\n");
            // Session content is null when nobody is logged in, and the report then shows "Not
            // logged in" instead of a username.
            ImmutableSessionContent immutableSessionContent = SessionFacadeImpl.getInstance().getImmutableSessionContent();
            myReport.append("Logged In Username: ").append(immutableSessionContent == null ? "Not logged in" : immutableSessionContent.getUsername());
            myReport.append(SINGLE_LINE_SEP);

            myReport.append("Current Time: ");
            myReport.append(new Date());
            myReport.append(SINGLE_LINE_SEP);

            myReport.append("Version Name: ");
            // BuildConfig values are fixed by the Android build, so they describe the installed
            // package rather than the runtime.
            myReport.append(BuildConfig.VERSION_NAME);
            myReport.append(SINGLE_LINE_SEP);

            myReport.append("Version Code: ");
            myReport.append(BuildConfig.VERSION_CODE);
            myReport.append(SINGLE_LINE_SEP);

            myReport.append("Build: ");
            myReport.append(BuildConfig.BUILD_TYPE);

            myReport.append(DOUBLE_LINE_SEP);

            myReport.append("--------- Device ---------\n\n");
            myReport.append("Brand: ");
            myReport.append(Build.BRAND);
            myReport.append(SINGLE_LINE_SEP);

            myReport.append("Device: ");
            myReport.append(Build.DEVICE);
            myReport.append(SINGLE_LINE_SEP);

            myReport.append("Model: ");
            myReport.append(Build.MODEL);
            myReport.append(SINGLE_LINE_SEP);

            myReport.append("Metric: ");
            // This relies on the application singleton already existing; if it does not, the
            // exception is caught below and the report stops here.
            DisplayMetrics myDisplayMetrics = ENSSApplication.getInstance().getResources().getDisplayMetrics();

            // Only four density buckets get a label. For any other density, such as 480, no label
            // is written, and the line reads, for example, "Metric: 1080x1920 480dpi".
            switch (myDisplayMetrics.densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    myReport.append("LDPI ");
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    myReport.append("MDPI ");
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    myReport.append("HDPI ");
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    myReport.append("XHDPI ");
                    break;
            }

            myReport.append(String.valueOf(myDisplayMetrics.widthPixels));
            myReport.append("x");
            myReport.append(String.valueOf(myDisplayMetrics.heightPixels));
            myReport.append(" ");
            myReport.append(String.valueOf(myDisplayMetrics.densityDpi));
            myReport.append("dpi");

            myReport.append(SINGLE_LINE_SEP);

            myReport.append("Id: ");
            myReport.append(Build.ID);
            myReport.append(SINGLE_LINE_SEP);

            myReport.append("Product: ");
            myReport.append(Build.PRODUCT);

            myReport.append(DOUBLE_LINE_SEP);

            myReport.append("--------- Firmware ---------\n\n");
            myReport.append("SDK: ");
            myReport.append(Build.VERSION.SDK_INT);
            myReport.append(SINGLE_LINE_SEP);

            myReport.append("Release: ");
            myReport.append(Build.VERSION.RELEASE);
            myReport.append(SINGLE_LINE_SEP);

            myReport.append("Incremental: ");
            myReport.append(Build.VERSION.INCREMENTAL);
            myReport.append(DOUBLE_LINE_SEP);

            myReport.append("--------- Logs ---------\n\n");

            // "logcat -d" dumps the current log buffer and exits, so readLine reaches end of
            // stream and the loop ends.
            Process process = Runtime.getRuntime().exec("logcat -d");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                myReport.append(line);
                myReport.append(SINGLE_LINE_SEP);
            }
        } catch (Exception ex) {
            // Error on creating crash report
            if (LOGGER.isErrorEnabled()) {
                // Both the original throwable and the failure raised while building the report are
                // logged, so neither is lost.
                LOGGER.error("Exception thrown creating the report for the throwable: {}", exception, ex);
            }
        }

        return myReport.toString();
    }

}

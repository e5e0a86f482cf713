package com.ericsson.engs.mobile.engsapp.util;

/**
 * Utilities for preparing text for display.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class StringUtils {

    /**
     * Replaces each line break ("\r\n", "\n" or "\r") with a {@code <br>} tag, so that the lines
     * survive Html.fromHtml, which collapses raw line breaks.
     *
     * @param text text to convert, must not be {@code null}
     * @return the text with {@code <br>} tags in place of line breaks
     */
    public static String replaceNewLinesWithBrTags(final String text) {
        return text.replaceAll("\r\n|\r|\n", "<br>");
    }
}

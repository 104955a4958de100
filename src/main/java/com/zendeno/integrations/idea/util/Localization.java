/*
 * Looks up texts in the messages resource bundle, which is loaded once when the class initializes.
 * getMessage fills {0}-style placeholders through MessageFormat, and a missing key throws
 * MissingResourceException.
 */
package com.zendeno.integrations.idea.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Localization {
    public static int state;
    public static int level;

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.zendeno.integrations.idea.util.messages");

    public static String getMessage(String key, Object... params)
    {
        return MessageFormat.format(BUNDLE.getString(key), params);
    }

    public static String getString(String key)
    {
        return BUNDLE.getString(key);
    }
}

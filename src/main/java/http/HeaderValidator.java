/*
 * Two static checks that throw on a bad header name or value and return normally otherwise.
 */
package http;

/**
 * Checks HTTP header names and values: a name is non-empty printable ASCII without spaces, a value
 * printable ASCII or tabs.
 */
public final class HeaderValidator {
    private HeaderValidator() {
    }

    public static void checkName(String name) {
        if (name == null) {
            // Null throws NullPointerException and empty throws IllegalArgumentException, both
            // before any char is read.
            throw new NullPointerException("name == null");
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Rejects space and every control char (0x20 and below), plus DEL and non-ASCII (0x7f
            // and up); e.g. "X-Id" passes and "X Id" fails at index 1.
            if (c <= '\u0020' || c >= '\u007f') {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in header name: " + name);
            }
        }
    }

    public static void checkValue(String value, String name) {
        if (value == null) {
            // name appears only in the messages and is not checked here.
            throw new NullPointerException("value for name " + name + " == null");
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Tab is the only control char allowed, and an empty value passes; e.g. "a\tb" is
            // accepted while "a\nb" fails with char 10 at index 1.
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in " + name + " value: " + value);
            }
        }
    }
}

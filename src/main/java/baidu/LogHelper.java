package baidu;

import util.Logger;

public final class LogHelper {

    public static void logMessage(String str, String str2, String str3) {
        // str3 is the tag; the message is str followed directly by str2.
        Logger.debug(str3, str + str2);
    }
}

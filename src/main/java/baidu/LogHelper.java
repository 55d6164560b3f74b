package baidu;

import util.Logger;

public final class LogHelper {

    public static void logMessage(String prefix, String msg, String tag) {
        // The message is prefix followed directly by msg.
        Logger.debug(tag, prefix + msg);
    }
}

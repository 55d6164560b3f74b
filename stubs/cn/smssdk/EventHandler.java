/*
 * Stand-in for Mob's SMS SDK (cn.smssdk; the SMS service can't be had here): what the app is told
 * after each SMS event.
 */
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}

/*
 * Submits a WifiAgentTask built from the agent and integer code to TaskRunner under the given
 * name.
 */
package app.callbacks;

import util.TaskRunner;
import app.wifi.WifiAgentImpl;
import app.wifi.WifiAgentTask;

public final class BackgroundTaskHelper {
    public static void submitTask(WifiAgentImpl wifiAgentImpl, int i, String str) {
        TaskRunner.submit(new WifiAgentTask(wifiAgentImpl, i), str);
    }
}

/*
 * Polls once a second while the session manager's running flag is set, counting consecutive
 * seconds the app spends in the background. After 15 such seconds it uploads logs, stores an exit
 * event and flushes; at 30 it clears the running flag, ending the loop.
 */
package cn.galnovel.remote;

import cn.galnovel.log.EventStore;
import cn.galnovel.sdk.util.Logger;

class BackgroundWatcher implements Runnable {
    final SessionManager manager;

    BackgroundWatcher(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        while (manager.running) {
            try {
                if (manager.isInBackground()) {
                    manager.backgroundSeconds++;
                    Logger.info("exit app after background seconds ==>>", manager.backgroundSeconds + "");
                    // Runs once per background stretch, since the count passes 15 only once before
                    // being reset.
                    if (manager.backgroundSeconds == 15) {
                        manager.logUploader.uploadAllLogs();
                        Logger.info("exit app ==>>", " upload all log ");
                        EventStore.insertEvent(manager.context, "exit_data", manager.exitData());
                        manager.flushLogs();

                    } else if (manager.backgroundSeconds >= 30) {
                        manager.running = false;
                    }

                } else {
                    // Any foreground tick resets the count, so 14 background seconds then one
                    // foreground second start over at zero.
                    manager.backgroundSeconds = 0;
                }

                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

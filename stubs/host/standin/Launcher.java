// Part of the host that stands in for the Android system: Robolectric runs the app here (see README, Start).
package standin;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app under Robolectric (its host here) with the backend stand-in.
 * Arguments: none for the launcher activity, or an activity class name and extras as key=value.
 * See README for the command.
 */
public final class Launcher {

    public static void main(String[] args) {
        System.setProperty("standin.launch", String.join("\n", args));
        Result result = JUnitCore.runClasses(LaunchRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code tells only whether the run threw, not what the app showed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

/*
 * Splits the calls property into method names and arguments and invokes each one by reflection on
 * a single activity. Because of that, state the SDK stub keeps, such as the signed-in account,
 * carries from one call to the next. For example, "GenerateAccountLogin; BindingThirdParty 1"
 * signs in a new guest and then binds it to type 1.
 */
package cn.selletra.aog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * Does Unity's part, as an example and not a test: starts MainActivity as Android does, then calls
 * its public methods by name, as AndroidJavaObject.Call does, from the system property "calls":
 * separated by ';', each a method name, then after one space its argument. What PhoneManager
 * receives and what the SDK stand-in is told is echoed from the Android log to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        // Sends every log line to standard output, which is how both sides' messages get echoed.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An unset property yields one empty entry, which the next check skips.
        for (String call : System.getProperty("calls", "").split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            // The call splits only at the first space, so an argument may contain spaces but never
            // ';'.
            int space = call.indexOf(' ');
            String name = space < 0 ? call : call.substring(0, space);
            String argument = space < 0 ? null : call.substring(space + 1);
            System.out.println("Unity calls " + call);
            // Every public method with this name is invoked, inherited ones included, and an
            // unknown name does nothing.
            for (Method method : MainActivity.class.getMethods()) {
                if (method.getName().equals(name)) {
                    if (method.getParameterCount() == 0) {
                        method.invoke(activity);
                    } else if (method.getParameterTypes()[0] == int.class) {
                        // A missing argument here makes Integer.parseInt throw
                        // NumberFormatException.
                        method.invoke(activity, Integer.parseInt(argument));
                    } else {
                        // Any other single parameter gets the raw text, or null when no argument
                        // was given.
                        method.invoke(activity, argument);
                    }
                }
            }
        }
    }
}

// The README's start command: runs the app under Robolectric against the server stand-in, launches
// WelcomeActivity as the launcher does and prints what the main screen then shows. Its name matches
// none of surefire's test patterns, so only -Dtest=StartApp runs it.
package stub.server;

import com.cylaria.abroad.AppRule;
import com.cylaria.abroad.abroadlive.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void start() {
        app.launch();
        MainActivity main = app.next(MainActivity.class);
        // Shown once the hot list has its anchors.
        app.waitUntil(10000, () -> app.texts(main).stream().anyMatch(text -> app.getState().users.values().stream()
                .anyMatch(user -> user.anchor && user.nickname.equals(text))));
        List<String> texts = app.texts(main);
        System.out.println("The main screen shows: " + String.join(" | ", texts));
    }
}

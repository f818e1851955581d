package tech.eltavel.myride.android.user;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: running the paused main looper and reading a screen's private state. */
final class Support {

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}

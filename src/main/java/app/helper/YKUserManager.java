package app.helper;

/**
 * The same user as UserManager, under the name some callers use.
 */
public class YKUserManager {

    public static UserManager get() {
        return UserManager.getInstance();
    }
}

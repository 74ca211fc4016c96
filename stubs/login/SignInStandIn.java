/*
 * Plain stand-in for the sign-in service, which can't be had here: it signs in any non-empty user
 * and password, without network.
 */
package login;

/**
 * Signs a user in.
 */
public class SignInStandIn {

    /**
     * @return the signed-in user's name (the user as given), or null when the user or the password
     * is empty
     */
    public static String signIn(String user, String password) {
        if (user.isEmpty() || password.isEmpty()) {
            return null;
        }
        return user;
    }
}

/*
 * Stand-in for the maker's social common library (utils.ListenerUtils): a screen that waits for
 * the user to sign in.
 */
package utils.ListenerUtils;

public interface ISocialLoginListener {

    void onLogin();

    void onLoginCancel();
}

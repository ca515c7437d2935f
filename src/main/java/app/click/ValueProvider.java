/*
 * Supplies one int value; StatusUiHolder keeps one as its UI strategy.
 */
package app.click;

public interface ValueProvider {
    int getValue();
}

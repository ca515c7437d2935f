/*
 * Holds two public ints, read back through matching getters.
 */
package app.model;

public class IntPair {
    public int second;
    public int first;

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}

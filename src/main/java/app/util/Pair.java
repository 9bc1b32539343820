/*
 * Immutable holder of two values, either of which may be null. Its equality, hash and text form
 * all depend on both values. component1 and component2 return the same values as getFirst and
 * getSecond.
 */
package app.util;

import java.io.Serializable;

import support.Checks;

public final class Pair<A, B> implements Serializable {

    private final A first;

    private final B second;

    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        // Both elements must match. Type arguments are erased, so only the stored values decide
        // equality.
        return Checks.areEqual(this.first, pair.first) && Checks.areEqual(this.second, pair.second);
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    @Override
    public int hashCode() {
        int firstHash;
        A first = this.first;
        int secondHash = 0;
        if (first == null) {
            firstHash = 0;
        } else {
            firstHash = first.hashCode();
        }
        // Example: a first value hashing to 2 and a second hashing to 5 give 2 * 31 + 5 = 67. A
        // null counts as 0, and overflow wraps around.
        int result = firstHash * 31;
        B second = this.second;
        if (second != null) {
            secondHash = second.hashCode();
        }
        return result + secondHash;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}

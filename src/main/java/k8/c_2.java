/*
 * Read-only list over an array of enum constants that finds elements by their ordinal instead of
 * scanning.
 */
package k8;

import g8.f_2;

import java.io.Serializable;

import r8.k_2;

final class c_2 extends g8.b_2 implements a_2, Serializable {
    private final Enum[] m;

    public c_2(Enum[] entries) {
        k_2.e(entries, "entries");
        this.m = entries;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        return j((Enum) element);
    }

    /**
     * The size is the array length.
     */
    @Override
    public int e() {
        return this.m.length;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        return n((Enum) element);
    }

    /**
     * The entry at the element's ordinal must be that same constant, compared by identity. This
     * relies on the array being in ordinal order.
     */
    public boolean j(Enum element) {
        k_2.e(element, "element");
        return ((Enum) f_2.k(this.m, element.ordinal())) == element;
    }

    @Override
    public Enum get(int index) {
        g8.b_2.l.a(index, this.m.length);
        return this.m[index];
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        return o((Enum) element);
    }

    /**
     * Returns the ordinal as the index when the slot at that ordinal holds the element, else -1.
     */
    public int n(Enum element) {
        k_2.e(element, "element");
        int ordinal = element.ordinal();
        if (((Enum) f_2.k(this.m, ordinal)) != element) {
            return -1;
        }
        return ordinal;
    }

    /**
     * Gives the same answer as indexOf: lookup is by ordinal, so there is only one candidate
     * index.
     */
    public int o(Enum element) {
        k_2.e(element, "element");
        return indexOf(element);
    }
}
